/*
 * Drives the sign-in screen: it validates the two text fields, checks the entered credentials
 * against the local worker and user stores, and opens a dashboard chosen by the user type it
 * records in SessionManager. Two Volley methods offer a server login path. validateLogin posts the
 * credentials; when the server answers 400/false it asks the user whether to continue, stores the
 * answer in LoginFlagCheck and calls LoginCheck. LoginCheck posts that flag with the stored user
 * ID and GUID, then saves the returned profile into the session. Both network methods share one
 * progress dialog, which is shown before the connectivity check and dismissed in each response,
 * error and offline branch.
 */
package com.acme.anglowhms.Login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.DashBoardUser.Registration.Registration;
import com.acme.anglowhms.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.anglowhms.DataSourceLog.DataSourceLogUser;
import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.maintenance.Helper.AppController;
import com.acme.maintenance.Helper.ConnectionHelper;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.anglowhms.Helper.MyNativeMethods;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.User;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginFlagCheck carries the answer chosen in the already-logged-in dialog from validateLogin's
 * response handler to LoginCheck's request parameters.
 */
public class LoginActivity extends AppCompatActivity {

    private String TAG = " --LoginActivity-- ";
    TextInputLayout txtinputUsername,txtinputPassword;
    SessionManager sessionManager;
    AppCompatTextView textRegister;
    TextView tv_ForgetPassword;
    AppCompatEditText edtUsername,edtPassword;
    CardView cvLogin;
    ProgressDialog progressDialog;
    String LoginFlagCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The keyboard is hidden now and also through the window's soft input mode, so it does not
        // pop up over the form when the screen opens.
        KeyboardUtil.hideKeyboard(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sessionManager=new SessionManager(this);

        txtinputUsername = findViewById(R.id.txtinputUsername);
        textRegister = findViewById(R.id.textRegister);
        txtinputPassword = findViewById(R.id.txtinputPassword);
        edtUsername=findViewById(R.id.edtusername);
        edtPassword=findViewById(R.id.edtpassword);
        cvLogin =findViewById(R.id.cvlogin);
        tv_ForgetPassword =findViewById(R.id.tv_ForgetPassword);

        // The dialog cannot be cancelled, so it stays up while a request is in flight; each
        // network path dismisses it itself.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);

        // Replaces the session object created above with one bound to the application context
        // rather than to the activity.
        sessionManager = new SessionManager(getApplicationContext());
        // This ProgressBar is never shown; it only supplies a default indeterminate drawable.
        // mutate() gives that drawable its own state, so the accent tint does not spread to other
        // users of the same drawable.
        ProgressBar progressBar = new ProgressBar(getApplicationContext());

        //Progress bar color
        Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(progressDrawable);

        cvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is a full regex match, so it is true only for an empty field. The
                // username error is set on the edit text, while the password error is set on its
                // TextInputLayout.
                if (edtUsername.getText().toString().matches(""))
                {
                    edtUsername.setError("Enter Username");
                    edtUsername.requestFocus();
                }else if (edtPassword.getText().toString().matches("")){
                    txtinputPassword.setError("Enter Password");
                    txtinputPassword.requestFocus();

                }

                // local database login, without web service
                else {

                    // Both stores are opened, queried and closed in turn on the main thread. Each
                    // lookup uses the trimmed field values, so spaces around the input are
                    // ignored.
                    DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(LoginActivity.this);
                    dataSourceWorker.open();
                    boolean isWorkerLogged = dataSourceWorker.checkWorkerLogin(edtUsername.getText().toString().trim(), edtPassword.getText().toString().trim());
                    dataSourceWorker.close();


                    //Get Logged in User
                    DataSourceLogUser dataSourceLogUser = DataSourceLogUser.getInstance(LoginActivity.this);
                    dataSourceLogUser.open();
                    ArrayList<User> loginUserList = dataSourceLogUser.checkUserLogin(edtUsername.getText().toString().trim(), edtPassword.getText().toString().trim());
                    dataSourceLogUser.close();
                    System.out.println("loginUserList==" + loginUserList.size());
                    // Every matching row overwrites the stored user ID, so with several matches
                    // the last one wins. An empty list leaves isLogUser false and falls through to
                    // the later branches.
                    boolean isLogUser=false;
                    for (int i = 0; i < loginUserList.size(); i++) {
                        sessionManager.setUser_ID(loginUserList.get(i).getUserID());
                        isLogUser=true;
                    }
                    // Branches are tried in order: a local user match first, then the two fixed
                    // name checks, then the worker lookup computed above. The user type saved is 1
                    // for a user, 2 or 4 for the admin dashboard and 3 for a worker. Each
                    // successful branch finishes this activity, so back does not return here.
                    if (isLogUser==true) {
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(1);
                        Intent intent = new Intent(LoginActivity.this, DashBoardUserActivity.class);
                        startActivity(intent);
                        finish();

                    } else if(edtUsername.getText().toString().equalsIgnoreCase("admin") && edtPassword.getText().toString().equals("admin")) {
                            sessionManager.setLogin(true);
                            sessionManager.setUserType(2);
                            Intent intent = new Intent(LoginActivity.this, DashBoardAdminActivity.class);
                            startActivity(intent);
                            finish();

                    }else if(edtUsername.getText().toString().equalsIgnoreCase("se1") && edtPassword.getText().toString().equals("se1")) {
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(4);
                        Intent intent = new Intent(LoginActivity.this, DashBoardAdminActivity.class);
                        startActivity(intent);
                        finish();

                    }else if(isWorkerLogged) {
                            sessionManager.setLogin(true);
                            sessionManager.setUserType(3);
                            Intent intent=new Intent(LoginActivity.this, DashBoardWorkerPendingList.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "Invalid username or password", Toast.LENGTH_SHORT).show();
                        }

                 }

            }
        });

        // Registration is opened without finishing this activity, so pressing back there returns
        // to the login form.
        textRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,Registration.class);
                startActivity(intent);
            }
        });
    }

    private String removeLastSlash(String url) {
        if (url.endsWith("/")) {
            url = url.substring(0, url.lastIndexOf("/"));
        }
        return url;
    }

    /**
     * Posts the trimmed credentials to the login endpoint under the session's API domain and
     * branches on the ResponseCode and Success strings in the JSON body.
     */
    public void validateLogin() {
        progressDialog.show();
        String url = removeLastSlash(sessionManager.getApiDomainUrl()) + "/" + new MyNativeMethods().getLoginUrl();
        System.out.println("login url===" + url);
        ConnectionHelper connectionHelper = new ConnectionHelper();
        // The dialog is already showing at this point, so the offline branch below has to dismiss
        // it.
        if (connectionHelper.isConnected(getApplicationContext())) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        System.out.println("Login response== " + response.toString());
                        // getString throws JSONException if ResponseCode, Message or Success is
                        // missing. The catch below only prints the trace, and the dialog was
                        // already dismissed one line earlier.
                        JSONObject jsonObj = new JSONObject(response);
                        String str_ResponseCode = jsonObj.getString("ResponseCode");
                        String str_Message = jsonObj.getString("Message");
                        String str_Success = jsonObj.getString("Success");

                        System.out.println(TAG + " code " + str_ResponseCode + "message " + str_Message);
                        if (str_ResponseCode.equalsIgnoreCase("200") && str_Success.equalsIgnoreCase("true")) {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_SHORT).show();

                            // getString throws if any of these keys is missing, which skips
                            // setLogin and the dashboard and lands in the JSONException catch.
                            String User_ID= jsonObj.getString("Userid");
                            String agent_mobile = jsonObj.getString("Mobile");
                            String str_FirstName = jsonObj.getString("FirstName");
                            String str_LastName = jsonObj.getString("LastName");
                            String str_farmId = jsonObj.getString("farmId");
                            String str_Status = jsonObj.getString("Status");
                            String str_Email = jsonObj.getString("Email");

                            sessionManager.setLogin(true);
                            startActivity(new Intent(getApplicationContext(),DashBoardUserActivity.class));

                        }
                        // This is the already-logged-in case. The returned Userid is saved first
                        // because LoginCheck's getParams reads it back from the session.
                        if (str_ResponseCode.equalsIgnoreCase("400") && str_Success.equalsIgnoreCase("false")) {
                            String User_ID = jsonObj.getString("Userid");


                            sessionManager.setUserID(User_ID);
                            System.out.println("false response userid===" + sessionManager.getUserID());
                            AlertDialog.Builder alertDialognew = new AlertDialog.Builder(LoginActivity.this, R.style.AlertDialogTheme);
                            alertDialognew.setTitle(str_Message);
                            alertDialognew.setMessage(getString(R.string.alreadylogin));
                            alertDialognew.create();
                            // A non-cancelable dialog forces a Yes or No answer, and both buttons
                            // lead to LoginCheck.
                            alertDialognew.setCancelable(false);

                            alertDialognew.setPositiveButton(getString(R.string.dialog_Yes_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // "YES" is sent to the server as the Flag parameter. It must
                                    // be assigned before LoginCheck runs, because getParams calls
                                    // trim on it.
                                    LoginFlagCheck = "YES";

                                    LoginCheck();
                                }
                            });

                            alertDialognew.setNegativeButton(getString(R.string.dialog_No_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();
                                    dialog.dismiss();
                                    // The fields are cleared before the "NO" flag is sent, so the
                                    // form starts empty if the user stays on this screen.
                                    edtUsername.setText("");
                                    edtPassword.setText("");

                                    LoginFlagCheck = "NO";
                                    LoginCheck();
                                }
                            });


                            alertDialognew.show();
                    }

                        else if (str_ResponseCode.equalsIgnoreCase("200") && str_Success.equalsIgnoreCase("false")) {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                        } else if (str_ResponseCode.equalsIgnoreCase("201")) {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                // Volley routes network failures, timeouts and non-success HTTP statuses here
                // instead of to onResponse, so the JSON branches above never see them.
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressDialog.dismiss();
                        System.out.println(TAG + "error response===" + error.getMessage());
                        Toast.makeText(getApplicationContext(), "Connection Problem! Please Close Application and Open Again.", Toast.LENGTH_LONG).show();
                        error.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }               }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("GUID", sessionManager.getGUID());

                    System.out.println("login param header==" + headers.toString());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Username", edtUsername.getText().toString().trim());
                    params.put("Password", edtPassword.getText().toString().trim());

                    System.out.println("login param==Username=" + params.get("Username"));

                    return params;
                }

            };
            // Queued on the shared AppController queue. Volley delivers both listeners on the main
            // thread, which is why they can touch views and show toasts directly.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // No request is made when offline, so the dialog shown at the top is closed here.
            progressDialog.dismiss();
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();

    }

    /**
     * Sends the dialog answer together with the stored user ID and GUID. On 200/true it copies the
     * returned profile into the session and opens the user dashboard. It relies on validateLogin
     * having saved the user ID and on LoginFlagCheck being set.
     */
    public void LoginCheck() {
        progressDialog.show();
        // This endpoint is fixed rather than built from the session's API domain as in
        // validateLogin.
        String url = "https://service.example/projects/goatkeeper/webservice/customer/loginCheck";
        System.out.println("login check url===" + url);
        ConnectionHelper connectionHelper = new ConnectionHelper();
        if (connectionHelper.isConnected(getApplicationContext())) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        System.out.println("Login check response== " + response.toString());
                        JSONObject jsonObj = new JSONObject(response);
                        String str_ResponseCode = jsonObj.getString("ResponseCode");
                        String str_Message = jsonObj.getString("Message");
                        String str_Success = jsonObj.getString("Success");

                        System.out.println(TAG + " code " + str_ResponseCode + "message " + str_Message);
                        // Any missing profile key throws before setLogin, so the session is either
                        // updated from a complete response or left untouched.
                        if (str_ResponseCode.equalsIgnoreCase("200") && str_Success.equalsIgnoreCase("true")) {


                            String str_Uid = jsonObj.getString("Userid");
                            String str_Mobile = jsonObj.getString("Mobile");
                            String str_FirstName = jsonObj.getString("FirstName");
                            String str_LastName = jsonObj.getString("LastName");
                            String str_Status = jsonObj.getString("Status");
                            String str_email = jsonObj.getString("Email");

                            sessionManager.setLogin(true);
                            sessionManager.setUserID(str_Uid);
                            sessionManager.setMobileNo(str_Mobile);
                            // First and last names are stored together under one key: "Ann" and
                            // "Lee" become "Ann Lee".
                            sessionManager.setFirstname(str_FirstName+" "+str_LastName);
                            sessionManager.setEMAIL(str_email);


                            System.out.println("login session values==" + sessionManager.getUserID()+"mobile"+sessionManager.getMobileNo()+"email"+sessionManager.getEMAIL());

                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(),DashBoardUserActivity.class));

                        }else if (str_ResponseCode.equalsIgnoreCase("200") && str_Success.equalsIgnoreCase("false")) {
                            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                            progressDialog.dismiss();
                        } else if (str_ResponseCode.equalsIgnoreCase("201")) {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), str_Message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressDialog.dismiss();
                        System.out.println(TAG + "error response===" + error.getMessage());
                        Toast.makeText(getApplicationContext(), "Connection Problem! Please Close Application and Open Again.", Toast.LENGTH_LONG).show();
                        error.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }               }
            }) {
                // Sends the same GUID header as validateLogin, read from the session when the
                // request goes out.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("GUID", sessionManager.getGUID());
                    System.out.println("login check param header==" + headers.toString());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The GUID is sent in the body as well as the header. These trims need
                    // LoginFlagCheck and the stored user ID to be non-null when the request is
                    // sent.
                    params.put("Flag", LoginFlagCheck.trim());
                    params.put("UserId", sessionManager.getUserID().trim());
                    params.put("GUID", sessionManager.getGUID().trim());

                    System.out.println("logincheck param==" + params.toString());

                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

}
