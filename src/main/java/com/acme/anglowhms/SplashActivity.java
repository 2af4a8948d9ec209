/*
 * Start screen that routes on the saved session. onCreate copies the database file into app
 * storage. It then opens the user, admin or worker dashboard by user type, or the login screen,
 * and finishes itself. updatePushTokenToServer and registerDeviceAndGetGuid talk to the web
 * service through Volley requests queued on AppController. sendGUID opens the next screen either
 * at once or after a delay, depending on whether a GUID is stored. All of these use the
 * SessionManager and progress dialog set up in onCreate, so onCreate has to run before any of
 * them.
 */
package com.acme.anglowhms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.acme.anglowhms.Constants.IErrorMessage;
import com.acme.anglowhms.Constants.IJson;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.Helper.AppController;
import com.acme.maintenance.Helper.ConnectionHelper;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.Login.LoginActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch in onCreate starts another activity and calls finish, so the splash layout is shown
 * only briefly.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Prefix for the System.out diagnostics that the network callbacks print.
     */
    private  String TAG=" --SplashActivity-- ";
    ImageView imvlogo;
    SessionManager sessionManager;
    /**
     * Built in onCreate; only the network methods show or dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the splash is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        imvlogo = findViewById(R.id.imvlogo);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait..");
        // Not cancelable, so the user cannot close it while a request is in flight; the response
        // and error callbacks dismiss it.
        progressDialog.setCancelable(false);

        // This ProgressBar exists only to borrow its default indeterminate drawable. mutate()
        // gives a private copy, so tinting it black does not alter the drawable state shared with
        // other progress bars.
        ProgressBar mProgressBar = new ProgressBar(getApplicationContext());
        Drawable draw = mProgressBar.getIndeterminateDrawable().mutate();
        draw.setColorFilter(ContextCompat.getColor(getApplicationContext(),  R.color.black), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(draw);


        // Every later method reads the session through this field.
        sessionManager=new SessionManager(getApplicationContext());
        // Runs synchronously on the main thread before routing, so the copy's duration delays the
        // next screen.
        exportDB();
        // User type picks the target: 1 goes to the user dashboard, 2 or 4 to the admin dashboard,
        // and 3 to the worker pending list. Any other type, or no login, goes to LoginActivity.
        // For example, a logged-in type 4 lands on DashBoardAdminActivity.
        if (sessionManager.isLogin()){
            if (sessionManager.getUserType()==1) {
                Intent intent = new Intent(getApplicationContext(), DashBoardUserActivity.class);
                startActivity(intent);
                // finish removes the splash from the back stack, so Back on the dashboard does not
                // return here.
                finish();
            }
            else if (sessionManager.getUserType()==2||sessionManager.getUserType()==4){
                Intent intent = new Intent(getApplicationContext(), DashBoardAdminActivity.class);
                startActivity(intent);
                finish();
            }
            else if (sessionManager.getUserType()==3){
                Intent intent = new Intent(getApplicationContext(), DashBoardWorkerPendingList.class);
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        else {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Copies the database file from the system data directory into a Maintenance_App folder under
     * the app's files directory, replacing any earlier copy. Any exception, such as a missing
     * source file, is caught and ignored so startup carries on.
     */
    private void exportDB() {

        try {
            File direct = new File(getFilesDir()
                    + "/Maintenance_App");
            // mkdir creates only the last path level, which is enough here because getFilesDir
            // already returns an existing directory.
            if (!direct.exists()) {
                direct.mkdir();
            }
            File sd = getFilesDir();
            // getDataDirectory is the system data root. The relative path below resolves under it
            // to a databases folder, and File collapses the doubled slashes when it builds the
            // path.
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "//data//com.acme.maintenance//databases//Maintenance_app";
                String backupDBPath = "/Maintenance_App/Maintenance_app";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // transferFrom copies src.size() bytes into dst starting at position 0; the new
                // FileOutputStream has already truncated any older backup.
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
        } catch (Exception e) {

            //here is nothing to do
        }
    }
    /**
     * Posts UserID, Pushtoken and GUID from the session to the push token endpoint and shows the
     * dialog until a reply or an error arrives. A reply with ResponseCode 200 and Success true
     * records the token as saved with setTokenSaveServer("1"). A reply with 400 and false logs the
     * user out and opens login. Other replies toast the server's Message.
     */
    public void updatePushTokenToServer() {

        System.out.println(TAG + "enter in method all record");
        System.out.println("URL===" + "https://services.example/projects/goatkeeper/webservice/customer/savePushtoken");

        // When offline, no request is built; only a toast is shown.
        if (new ConnectionHelper().isConnected(this)) {
            System.out.println(TAG + "enter in net connection checker" + "https://services.example/projects/goatkeeper/webservice/customer/savePushtoken");
            progressDialog.show();

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://services.example/projects/goatkeeper/webservice/customer/savePushtoken",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                System.out.println(TAG + "enter in response" + response.toString());
                                // The dialog is dismissed before parsing, so a malformed reply
                                // that falls into the catch blocks still clears it.
                                progressDialog.dismiss();

                                // getString throws JSONException if ResponseCode, Message or
                                // Success is missing; that lands in the catch below, and no toast
                                // is shown.
                                JSONObject jsonObject = new JSONObject(response);
                                System.out.println(TAG + "push token response" + response.toString());
                                String ResponseCode = jsonObject.getString("ResponseCode");
                                String Message = jsonObject.getString("Message");
                                String isSuccess = jsonObject.getString("Success");
                                System.out.println(TAG + "isSuccess" + isSuccess);
                                // Both checks ignore case, so a Success of TRUE also counts as
                                // success.
                                if (ResponseCode.equalsIgnoreCase("200") && isSuccess.equalsIgnoreCase("true")) {
                                    sessionManager.setTokenSaveServer("1");
                                    System.out.println(TAG+"push token update");

                                } else if (ResponseCode.equalsIgnoreCase("400") && isSuccess.equalsIgnoreCase("false")) {
                                    // A 400/false reply is treated as an invalid session: the
                                    // session is cleared and login opens.
                                    sessionManager.logoutUser();
                                    progressDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                                } else if (isSuccess.equalsIgnoreCase("201")) {
                                    progressDialog.dismiss();

                                    Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                                } else {
                                    progressDialog.dismiss();

                                    Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                System.out.println(TAG + "error==2=" + e.getMessage());

                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println(TAG + "error==1=" + e.getMessage());

                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Dismissing first keeps the blocking dialog from staying on screen after
                        // a network or server error.
                        progressDialog.dismiss();

                        error.printStackTrace();
                        System.out.println(TAG + "error==4=" + error.getMessage());

                        Toast.makeText(SplashActivity.this, IErrorMessage.ERROR_RESPONSE, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        System.out.println(TAG + "error== 5" + e.getMessage());

                        e.printStackTrace();

                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    System.out.println("login param header==" + headers.toString());
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UserID", sessionManager.getUserID().trim());
                    params.put("Pushtoken", sessionManager.getFirebasePushToken().trim());
                    params.put("GUID", sessionManager.getGUID().trim());
                    System.out.print("push token param===" + params.toString());
                    System.out.println(TAG + "param " + params);

                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            // Posts the toast through runOnUiThread so it works whichever thread calls the method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashActivity.this, IErrorMessage.NO_INTERNET, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Chooses the next screen from the session. When a GUID is stored, it waits 3000 ms through a
     * Handler on the calling thread's looper before deciding; otherwise it decides at once. A
     * logged-in session opens DashBoardUserActivity whatever its user type, and any other case
     * opens LoginActivity. The splash is not finished here.
     */
    public void sendGUID(){

        if (sessionManager.getGUID() != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // isLogin is read inside the delayed Runnable, so it reflects the session at
                    // the end of the delay, not at the time of the call.
                    System.out.println("islogin===" + sessionManager.isLogin());

                    if (sessionManager.isLogin()) {
                        startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }

                }
            }, 3000);

        } else {

            if (sessionManager.isLogin()) {
                startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }

        }



    }

    /**
     * Posts GUID=NEW to the validate endpoint. Every reply that parses opens login. When the
     * session is logged in and ResponseCode is 200, it also stores the returned GUID, marks the
     * token as saved and starts login once more. Errors are only logged.
     */
    private void registerDeviceAndGetGuid() {
        System.out.println(TAG+" registerDeviceAndGetGuid url== "+"https://services.example/projects/goatkeeper/webservice/customer/validateGuid");
        if (new ConnectionHelper().isConnected(this)) {
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://services.example/projects/goatkeeper/webservice/customer/validateGuid",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                System.out.println(TAG + " guid response===== " + response);

                                JSONObject jsonObject = new JSONObject(response);

                                // The keys come from IJson. GUID is read only inside the 200
                                // branch, so a non-200 reply without a GUID field does not throw.
                                String responseCode = jsonObject.getString(IJson.RESPONSE_CODE_KEY);
                                String responseMsg = jsonObject.getString(IJson.RESPONSE_MESSAGE);

                                System.out.println(TAG + " code " + responseCode + "message " + responseMsg);
                                // Runs for every parsed reply, before the success check below.
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                if (sessionManager.isLogin() && responseCode.equalsIgnoreCase("200")) {
                                    String guid = jsonObject.getString("GUID");
                                    System.out.println(TAG + " guid=== " + guid);

                                    sessionManager.setGUID(guid);
                                    sessionManager.setTokenSaveServer("1");
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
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
                        System.out.println("error response " + error.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("GUID", "NEW");
                    // When no token is stored, the current FirebaseInstanceId token is fetched and
                    // saved, and the saved value is sent; that token can be null before Firebase
                    // has issued one. With a token already stored, only GUID goes out.
                    if (sessionManager.getFirebasePushToken() == null) {
                        String token = FirebaseInstanceId.getInstance().getToken();
                        sessionManager.setFirebasePushToken(token);
                        params.put("Pushtoken", sessionManager.getFirebasePushToken());
                    }
                    System.out.println("guid parameter===" + params.toString());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashActivity.this, IErrorMessage.NO_INTERNET, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

}
