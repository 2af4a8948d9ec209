/*
 * Collects a new user's details, checks that the required fields are filled and that both password
 * entries match, then stores the user through DataSourceLogUser and moves on to LoginActivity. All
 * the work is set up in onCreate, which binds the views and wires two click listeners: the date
 * field hands off to a picker helper, and the submit card runs the checks and then the insert.
 */
package com.acme.maintenance.DashBoardUser.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.acme.maintenance.DataSourceLog.DataSourceLogUser;
import com.acme.maintenance.Helper.ShowDatePicker;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.R;

public class Registration extends AppCompatActivity {

    /**
     * Input fields bound in onCreate; gender is read when inserting but is not part of the checks.
     */
    AppCompatEditText edfullname,user_name,dob,gender,password,confirm_password;
    CardView cvSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        edfullname = findViewById(R.id.edfullname);
        user_name = findViewById(R.id.user_name);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        cvSubmit = findViewById(R.id.cvSubmit);

        // Tapping the date field passes this activity and the field itself to
        // ShowDatePicker.showDatePicker1.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDatePicker.showDatePicker1(Registration.this, dob);
            }
        });


        cvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String edfullname1 = edfullname.getText().toString();
                String dob1 = dob.getText().toString();
                String password1 = password.getText().toString();
                String user_name1 = user_name.getText().toString();
                String confirm_password1 = confirm_password.getText().toString();

                // Checks run in a fixed order and stop at the first failure, so only one field
                // shows an error per press; for example, with the full name filled and DOB empty,
                // only dob gets "Empty DOB" and nothing is saved.
                if (edfullname1!=null&&edfullname1.length()==0)
                    edfullname.setError("Empty Full Name");

                else if(dob1!=null&&dob1.length()==0)
                    dob.setError("Empty DOB");
                else if (user_name1!=null&&user_name1.length()==0)
                    user_name.setError("Empty Username");
                else if (password1!=null&&password1.length()==0)
                    password.setError("Empty Password");
                else if(confirm_password1!=null&&confirm_password1.length()==0)
                    confirm_password.setError("Empty Password");
                else if(!password1.equals(confirm_password1))
                    confirm_password.setError("Password not matched");
                else{

                    // The store is opened, written once and closed in that order; the values are
                    // read again from the fields, with username and password trimmed.
                    DataSourceLogUser dsLogUser = DataSourceLogUser.getInstance(Registration.this);
                    dsLogUser.open();
                    dsLogUser.insert(edfullname.getText().toString(),
                            dob.getText().toString(),gender.getText().toString(),
                            user_name.getText().toString().trim(),
                            password.getText().toString().trim());
                    dsLogUser.close();

                    Toast.makeText(Registration.this,"Registered Successfully",Toast.LENGTH_SHORT).show();

                    // finish() removes this screen, so Back from LoginActivity does not return to
                    // the filled-in form.
                    Intent i = new Intent(Registration.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                }

            }
        });
    }
}
