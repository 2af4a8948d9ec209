/*
 * Signs a user in and opens the dashboard for their role, recording the result in SessionManager.
 * A tap on the login card checks the typed credentials against two local data sources, workers and
 * users, and picks a dashboard from the outcome. validateLogin and LoginCheck form a separate
 * network path that posts to web services through the shared Volley queue in AppController. When
 * validateLogin's reply reports an existing login, a dialog stores the returned user id, puts the
 * YES or NO answer in LoginFlagCheck and calls LoginCheck, which reads both values back when
 * Volley builds its request. Both network methods show the shared progress dialog first and
 * dismiss it on each response, error or missing connection.
 */
package com.acme.maintenance.Login;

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

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DashBoardUser.Registration.Registration;
import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.DataSourceLog.DataSourceLogUser;
import com.acme.maintenance.DataSourceLog.DataSourceWorker;
import com.acme.maintenance.Helper.AppController;
import com.acme.maintenance.Helper.ConnectionHelper;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.Helper.MyNativeMethods;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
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

public class LoginActivity extends AppCompatActivity {
    /**
     * Prefix added to the console log lines printed by the network callbacks.
     */
    private String TAG=" --LoginActivity-- ";
    TextInputLayout txtinputUsername,txtinputPassword;
    AppCompatTextView textRegister;
    AppCompatEditText edtUsername,edtPassword;
    CardView cvLogin;
    /**
     * Shared by validateLogin and LoginCheck; onCreate makes it non-cancelable, so only the code's
     * own dismiss calls close it.
     */
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * Holds "YES" or "NO" from the already-logged-in dialog and stays unset until one of its
     * buttons is pressed; LoginCheck's getParams reads it when the request is sent.
     */
    String LoginFlagCheck;
    TextView tv_ForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        /* to hide keyboard*/
        KeyboardUtil.hideKeyboard(this);
        // keep the soft keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sessionManager= new SessionManager(LoginActivity.this);
        /** Declaration */
        txtinputUsername=findViewById(R.id.txtinputUsername);
        textRegister=findViewById(R.id.textRegister);
        txtinputPassword=findViewById(R.id.txtinputPassword);
        edtUsername=findViewById(R.id.edtusername);
        edtPassword=findViewById(R.id.edtpassword);
        cvLogin=findViewById(R.id.cvlogin);
        tv_ForgetPassword=findViewById(R.id.tv_ForgetPassword);
        progressDialog= new ProgressDialog(this);
        // Setting ProgressBar Title
        progressDialog.setTitle("Processing...");
        // Setting ProgressBar Message
        progressDialog.setMessage("please wait..");
        // Non-cancelable so a back press or outside tap cannot hide the dialog while a request is
        // in flight; each response, error and offline path dismisses it.
        progressDialog.setCancelable(false);
        sessionManager= new SessionManager(getApplicationContext());

        /* Set color of progressbar progresscolor */
        ProgressBar progressBar = new ProgressBar(getApplicationContext());
        // A throwaway ProgressBar supplies the platform's indeterminate drawable, and mutate()
        // gives this copy its own state so the accent colour filter does not tint other progress
        // bars that share the same drawable resource.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(drawable);

        /*FOR LOGIN CREDENTIAL BUTTON CLICK*/
        cvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches("") is true only for empty text, so a value of spaces passes here and is
                // trimmed to empty before the lookups below. The username error goes on the edit
                // text, while the password error goes on its TextInputLayout.
                if(edtUsername.getText().toString().matches("")){

                    edtUsername.setError("Enter Username");
                    edtUsername.requestFocus();
                }

                else if(edtPassword.getText().toString().matches("")){

                    txtinputPassword.setError("Enter Password");
                    txtinputPassword.requestFocus();
                }

                else{
                    // Both flags start false, and both lookups below always run; the branches
                    // after them check the user result before the worker result.
                    boolean loginWorkerCheck= false;
                    boolean loginUserCheck= false;

                    /*check with worker login*/
                    DataSourceWorker dataSourceWorker=DataSourceWorker.getInstance(LoginActivity.this);
                    // Opened just before its query and closed right after it, the same pattern the
                    // user data source follows below.
                    dataSourceWorker.open();
                    // Input is trimmed before the lookup, so "bob " and "bob" are checked the same
                    // way.
                    loginWorkerCheck=dataSourceWorker.checkWorkerLogin(edtUsername.getText().toString().trim(),edtPassword.getText().toString().trim());
                    dataSourceWorker.close();

                    /*check with user login*/
                    DataSourceLogUser dataSourceLogUser=DataSourceLogUser.getInstance(LoginActivity.this);
                    dataSourceLogUser.open();
                    // The user lookup returns the matching User records rather than a boolean; an
                    // empty list means no match, and loginUserCheck then stays false.
                    ArrayList<User> loginUserList= dataSourceLogUser.checkUserLogin(edtUsername.getText().toString().trim(),edtPassword.getText().toString().trim());
                    dataSourceLogUser.close();

                    System.out.println("loginUserList=="+loginUserList.size());
                    // Every matching record writes its id to the session, so with two matches the
                    // second one's id is kept; a single match is enough to set loginUserCheck.
                    for(int i=0;i<loginUserList.size();i++){
                        sessionManager.setUser_ID(loginUserList.get(i).getUserID());
                        loginUserCheck= true;
                    }
                    // UserType=1 is User   UserType=2 is Admin     UserType=3 is worker
                    // if user is valid, sending to user dashboard and user_ID
                    if(loginUserCheck==true) {
                        // Login state and user type 1 are saved before the dashboard starts, and
                        // finish() removes this screen so pressing back does not return to it.
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(1);
                        Intent dashboard= new Intent(LoginActivity.this, DashBoardUserActivity.class);
                        startActivity(dashboard);
                        finish();
                    }
                    else if(edtUsername.getText().toString().equalsIgnoreCase("admin")
                            && edtPassword.getText().toString().equals("admin")){
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(2);
                        Intent dashboard= new Intent(LoginActivity.this, DashBoardAdminActivity.class);
                        startActivity(dashboard);
                        finish();
                    }
                    else if(edtUsername.getText().toString().equalsIgnoreCase("se1")
                            && edtPassword.getText().toString().equals("se1")){
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(4);
                        Intent dashboard= new Intent(LoginActivity.this, DashBoardAdminActivity.class);
                        startActivity(dashboard);
                        finish();
                    }
                    else if(loginWorkerCheck==true){
                        // Reached only when no earlier branch matched, so a name that exists as
                        // both a user and a worker opens the user dashboard; type 3 leads to the
                        // worker's pending list.
                        sessionManager.setLogin(true);
                        sessionManager.setUserType(3);
                        Intent dashboard= new Intent(LoginActivity.this, DashBoardWorkerPendingList.class);
                        startActivity(dashboard);
                        finish();
                    }
                    else{
                        // Shown when no branch matched; the fields keep their text so the user can
                        // correct it.
                        Toast.makeText(LoginActivity.this, "Invalid username or password", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

        textRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Registration is started without finish(), so pressing back there returns to this
                // screen.
                Intent intent=new Intent(LoginActivity.this,Registration.class);
                startActivity(intent);


            }
        });

    }
    //To remove last / sign on api url
    private String removeLastSlash(String str) {
        // Only one trailing slash is removed, because the cut is at the last "/": "base/api/"
        // becomes "base/api", while "base//" becomes "base/".
        if(str.endsWith("/"))
            return str.substring(0, str.lastIndexOf("/"));
        return str;
    }

    /**
     * Posts the typed credentials to the login service, built from the session's API domain plus
     * the path from MyNativeMethods, then branches on the ResponseCode and Success fields of the
     * JSON reply. The result arrives later in Volley's callbacks, not as a return value.
     */
    public void validateLogin() {
        progressDialog.show();
        //url for login
        String login_url=removeLastSlash(sessionManager.getApiDomainUrl())+"/"+new MyNativeMethods().getLoginUrl();
        // Stripping the slash first keeps exactly one "/" between domain and path when the stored
        // domain ends with a single slash.
        System.out.println("login url==="+login_url);

        // With no connection no request is queued, and the else branch dismisses the dialog shown
        // above right away.
        if (new ConnectionHelper().isConnected(getApplicationContext())) {
            StringRequest loginrequest = new StringRequest(Request.Method.POST, login_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Dismissed before parsing, so if the reply is malformed and a
                                // getString call throws, the dialog is already gone and the
                                // exception is only printed.
                                progressDialog.dismiss();
                                System.out.println("Login response== " + response.toString());
                                JSONObject responseObj = new JSONObject(response);
                                String code = responseObj.getString("ResponseCode");
                                String message = responseObj.getString("Message");
                                String success = responseObj.getString("Success");

                                System.out.println(TAG+" code "+code+"message "+message);

                                // Code "200" with Success "true": the user fields are checked for
                                // presence, the login flag is set and the user dashboard starts,
                                // while this activity stays in place.
                                if (code.equalsIgnoreCase("200")&& success.equalsIgnoreCase("true")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                    // the response must carry all user fields, a missing one aborts the login
                                    responseObj.getString("Userid");
                                    responseObj.getString("Mobile");
                                    responseObj.getString("FirstName");
                                    responseObj.getString("LastName");
                                    responseObj.getString("farmId");
                                    responseObj.getString("Status");
                                    responseObj.getString("Email");

                                    // Only the login flag is saved on this path; none of the
                                    // fields read above are kept.
                                    sessionManager.setLogin(true);

                                    startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
                                }

                                // Code "400" with Success "false" opens a dialog titled with the
                                // server message and showing the alreadylogin text; both of its
                                // buttons lead to LoginCheck.
                                if (code.equalsIgnoreCase("400")&& success.equalsIgnoreCase("false")) {

                                    //To fetch all the login details of user from webservice
                                    String userid = responseObj.getString("Userid");
                                    // Stored before a button can be pressed, because LoginCheck
                                    // sends sessionManager.getUserID() as its UserId parameter.
                                    sessionManager.setUserID(userid);
                                    System.out.println("false response userid==="+sessionManager.getUserID());
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this,R.style.AlertDialogTheme);
                                    alertDialogBuilder.setTitle(message);
                                    alertDialogBuilder.setMessage(getString(R.string.alreadylogin));
                                    alertDialogBuilder.create();
                                    // Non-cancelable, so only Yes or No closes the dialog, and
                                    // each of them calls LoginCheck.
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setPositiveButton(getString(R.string.dialog_Yes_btn), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            /* confirm the login through the login check webservice */

                                            LoginFlagCheck ="YES";
                                            // The flag is set before the call because LoginCheck
                                            // reads it while building its request parameters.
                                            LoginCheck();

                                        }
                                    });
                                    alertDialogBuilder.setNegativeButton(getString(R.string.dialog_No_btn),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    //to Hide Dialog
                                                    dialog.cancel();
                                                    // The typed credentials are cleared on No;
                                                    // LoginCheck does not read the text fields, so
                                                    // clearing them does not change its request.
                                                    dialog.dismiss();

                                                    // remove old Text from edittext
                                                    edtUsername.setText("");
                                                    edtPassword.setText("");
                                                    // to call webservice
                                                    LoginFlagCheck ="NO";
                                                    // "NO" sends the same request as Yes, with only the
                                                    // Flag value changed.
                                                    LoginCheck();
                                                }
                                            });
                                    alertDialogBuilder.show();
                                }

                                else if (code.equalsIgnoreCase("200")&& success.equalsIgnoreCase("false")) {

                                    // Code "200" with Success "false" shows the message and starts
                                    // a new LoginActivity on top of this one.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                    progressDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                }
                                else if (code.equalsIgnoreCase("201")) {
                                    // Code "201" only shows the server message, and the user stays
                                    // on this screen.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                }
                                else {
                                    // Any other code shows the server message with the longer
                                    // toast duration.
                                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                                }



                            } catch (JSONException e) {
                                // A body that is not JSON, or one missing ResponseCode, Message or
                                // Success, ends here with only a printed stack trace and no
                                // message to the user.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {
                        // Volley routes network failures and HTTP error statuses here instead of
                        // to onResponse; the dialog is closed and a generic message is shown.
                        progressDialog.dismiss();
                        System.out.println(TAG + "error response===" + error.getMessage());
                        Toast.makeText(getApplicationContext(), "Connection Problem! Please Close Application and Open Again.", Toast.LENGTH_LONG).show();
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            ) {

                //This is for Headers If You Needed
                @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Volley calls getHeaders when it sends the request; the session's GUID is
                        // sent in a header named GUID.
                        Map<String, String> headers = new HashMap<String, String>();

                        headers.put("GUID", sessionManager.getGUID());
                        System.out.println("login param header=="+headers.toString());

                        return headers;
                    }


                @Override
                protected Map<String, String> getParams() {

                    // Read when Volley builds the body, so the values are what the fields hold at
                    // send time, trimmed; Volley form-encodes them for this POST.
                    Map<String, String> params = new HashMap<>();
                    params.put("Username",edtUsername.getText().toString().trim());
                    params.put("Password",edtPassword.getText().toString().trim());

                    // the password is left out of the log
                    System.out.println("login param==Username="+params.get("Username"));
                    return params;
                }
            };
            // Added to the app-wide Volley queue; the method returns at once and the listeners
            // above run later on the main thread.
            AppController.getInstance().addToRequestQueue(loginrequest);


        }
        else {
            progressDialog.dismiss();
            Toast.makeText(LoginActivity.this,"Please check your internet connection",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity together with the ones below it in the task, so back
        // from the login screen leaves the app instead of showing an earlier screen.
        finishAffinity();
    }

    /**
     * Sends the chosen Flag, the stored user id and the GUID to the loginCheck service at a fixed
     * address, and on success copies the returned profile into the session before opening the user
     * dashboard. It relies on the user id stored by validateLogin's "400" branch and on
     * LoginFlagCheck being set first.
     */
    public void LoginCheck() {
        progressDialog.show();
        //url for login check
        String logincheck_url="https://api.example/projects/goatkeeper/webservice/customer/"+"loginCheck";
        System.out.println("login check url==="+logincheck_url);

        // As in validateLogin, no request is made without a connection, and the else branch closes
        // the dialog.
        if (new ConnectionHelper().isConnected(getApplicationContext())) {
            StringRequest logincheckrequest = new StringRequest(Request.Method.POST, logincheck_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Dismissed before parsing, as in validateLogin, so a parse
                                // failure leaves no dialog and no message.
                                progressDialog.dismiss();
                                System.out.println("Login check response== " + response.toString());
                                JSONObject responseObj = new JSONObject(response);
                                String code = responseObj.getString("ResponseCode");
                                String message = responseObj.getString("Message");
                                String success = responseObj.getString("Success");

                                System.out.println(TAG+" code "+code+"message "+message);
                                // Unlike validateLogin's success path, this one saves the profile
                                // fields into the session.
                                if (code.equalsIgnoreCase("200")&& success.equalsIgnoreCase("true")) {

                                    //To fetch all the login details of user from webservice
                                    String userId = responseObj.getString("Userid");
                                    String UserMobile = responseObj.getString("Mobile");
                                    String UserName=  responseObj.getString("FirstName");
                                    String lastname=	responseObj.getString("LastName");
                                    // Status is read only for its presence: a reply without it
                                    // throws before any session value is written.
                                    responseObj.getString("Status");
                                    String userEmail = responseObj.getString("Email");

                                    // Every getString above has succeeded by this point, so a
                                    // reply missing a field leaves the session unchanged.
                                    sessionManager.setLogin(true);
                                    sessionManager.setUserID(userId);
                                    sessionManager.setMobileNo(UserMobile);
                                    // First and last names are stored as one value joined by a
                                    // space: "Ann" and "Lee" become "Ann Lee".
                                    sessionManager.setFirstname(UserName+" "+lastname);
                                    sessionManager.setEMAIL(userEmail);


                                    System.out.println("login session values=="+sessionManager.getUserID()+"mobile"+sessionManager.getMobileNo()+"email"+sessionManager.getEMAIL());

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
                                }

                                else if (code.equalsIgnoreCase("200")&& success.equalsIgnoreCase("false")) {

                                    // Code "200" with Success "false" starts a new LoginActivity
                                    // without showing the server message.
                                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                    progressDialog.dismiss();
                                }
                                else if (code.equalsIgnoreCase("201")) {
                                    // Code "201" shows the message and keeps the user on this
                                    // screen.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                }
                                else {
                                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                                }



                            } catch (JSONException e) {
                                // A malformed reply is only printed here, as in validateLogin.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {
                        // Same handling as validateLogin: close the dialog and show the generic
                        // connection message.
                        progressDialog.dismiss();
                        System.out.println(TAG + "error response===" + error.getMessage());
                        Toast.makeText(getApplicationContext(), "Connection Problem! Please Close Application and Open Again.", Toast.LENGTH_LONG).show();
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            ) {

                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    // Same GUID header as the login request.
                    headers.put("GUID", sessionManager.getGUID());
                    System.out.println("login check param header=="+headers.toString());

                    return headers;
                }


                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    /* Flag is "YES" or "NO", as chosen in the already-logged-in dialog */
                    params.put("Flag",LoginFlagCheck.trim());
                    // UserId comes from the session value set in validateLogin's "400" branch; the
                    // GUID is sent both here as a form field and in the header.
                    params.put("UserId",sessionManager.getUserID().trim());
                    params.put("GUID",sessionManager.getGUID().trim());

                    System.out.println("logincheck param=="+params.toString());
                    return params;
                }
            };
            // Queued on the shared Volley queue; the response is handled by the listeners above
            // once it arrives.
            AppController.getInstance().addToRequestQueue(logincheckrequest);


        }
        else {
            // Without a connection the dialog shown at the start is closed and the user is asked
            // to check the network.
            progressDialog.dismiss();
            Toast.makeText(LoginActivity.this,"Please check your internet connection",Toast.LENGTH_LONG).show();
        }
    }



}
