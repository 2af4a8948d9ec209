/*
 * Collects a new user's details from a form, checks them, and stores them as a user record before
 * handing off to the login screen. onCreate binds the form fields and wires two click handlers.
 * The date-of-birth field hands date entry to a shared picker helper. The submit card checks the
 * fields in a fixed order, then opens the user data source, inserts the record, closes it, and
 * moves to LoginActivity.
 */
package com.acme.anglowhms.DashBoardUser.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.acme.anglowhms.DataSourceLog.DataSourceLogUser;
import com.acme.anglowhms.Helper.ShowDatePicker;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.anglowhms.R;

public  class Registration extends AppCompatActivity {

    /**
     * All six fields are bound in onCreate; gender is read only when inserting and takes no part
     * in the checks.
     */
    AppCompatEditText edfullname,dob,gender,user_name, password,confirm_password;
    CardView cvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        edfullname=(AppCompatEditText)findViewById(R.id.edfullname);
        user_name=(AppCompatEditText)findViewById(R.id.user_name);
        dob=(AppCompatEditText) findViewById(R.id.dob);
        gender=(AppCompatEditText)findViewById(R.id.gender);
        password=(AppCompatEditText)findViewById(R.id.password);
        confirm_password=(AppCompatEditText)findViewById(R.id.confirm_password);

        cvSubmit=(CardView)findViewById(R.id.cvSubmit);

        // Tapping the date-of-birth field calls the shared date-picker helper with that same field
        // as its target.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePicker.showDatePicker1(Registration.this,dob);

            }
        });

        cvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fullname=edfullname.getText().toString();
                String dob1=dob.getText().toString();
                String pwd=password.getText().toString();
                String username=user_name.getText().toString();
                String cofirmpassword=confirm_password.getText().toString();

                // Only the first failing check in this else-if chain sets an error on each click.
                // For example, an empty name and an empty password together show only "Empty Full
                // Name". A field holding only spaces has a length above zero, so it passes.
                if(fullname!=null && fullname.length()==0){
                    edfullname.setError("Empty Full Name");
                }else if(dob1!=null && dob1.length()==0){
                    dob.setError("Empty DOB");
                }else if(username!=null && username.length()==0){
                    user_name.setError("Empty Username");
                }else if(pwd!=null && pwd.length()==0){
                    password.setError("Empty Password");
                }else if(cofirmpassword!=null && cofirmpassword.length()==0){
                    confirm_password.setError("Empty Password");
                }else if(!pwd.equals(cofirmpassword)){
                    confirm_password.setError("Password not matched");
                }
                else {
                    // The shared data-source instance is opened just before the insert and closed
                    // just after, so no connection is held once the activity leaves.
                    DataSourceLogUser dataSourceLogUser = DataSourceLogUser.getInstance(Registration.this);
                    dataSourceLogUser.open();
                    // Only the username and password are trimmed; the name, date and gender are
                    // stored exactly as typed.
                    dataSourceLogUser.insert(edfullname.getText().toString(), dob.getText().toString(), gender.getText().toString(), user_name.getText().toString().trim(), password.getText().toString().trim());
                    dataSourceLogUser.close();
                    Toast.makeText(Registration.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                    Intent iloginActi = new Intent(Registration.this, LoginActivity.class);
                    startActivity(iloginActi);
                    // Finishing removes the form from the back stack, so pressing back on the
                    // login screen does not return to it.
                    finish();
                }
            }
        });

    }
}
