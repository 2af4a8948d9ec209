/*
 * Acts as the launch screen. onCreate makes the window fullscreen, prepares a black-tinted
 * progress dialog and copies the app's database file into a subfolder of the private files
 * directory. It then sends the user to one of four screens by SessionManager login flag and user
 * type, and finishes. Two Volley POST helpers exchange session data with the server: one sends
 * user ID, push token and GUID, the other asks for a device GUID. A third method routes by login
 * state, after a delay when a GUID exists. All three read the sessionManager field set in
 * onCreate, so they need onCreate to have run first.
 */
package com.acme.maintenance;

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

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.Helper.AppController;
import com.acme.maintenance.Helper.ConnectionHelper;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.Login.LoginActivity;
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

public class SplashActivity extends AppCompatActivity {
    ImageView imvlogo;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Prefix added to the System.out log lines written by the network methods.
     */
    private String TAG = " --SplashActivity-- ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // This will make your window as full screen without status bar.
        setContentView(R.layout.activity_splash);
        imvlogo = findViewById(R.id.imvlogo);

        // The user cannot cancel the dialog; only the callbacks in updatePushTokenToServer dismiss
        // it.
        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        // A temporary ProgressBar supplies the spinner drawable; mutate() gives this copy its own
        // state, so the tint below does not recolour other spinners sharing that drawable state.
        Drawable drawable = new ProgressBar(getApplicationContext()).getIndeterminateDrawable().mutate();
        // SRC_IN keeps the spinner's shape and replaces its colour with black.
        drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(drawable);

        sessionManager = new SessionManager(getApplicationContext());
        // The copy runs synchronously on the main thread before routing and reports no errors, so
        // routing goes ahead whether or not it worked.
        exportDB();
        // User type 1 opens the user dashboard, 2 or 4 the admin dashboard, 3 the worker pending
        // list, and any other value the login screen; for example a logged-in session of type 4
        // lands on DashBoardAdminActivity. Each branch calls finish() so Back does not return to
        // the splash.
        if (sessionManager.isLogin()) {

            if (sessionManager.getUserType() == 1) {
                startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
                finish();
            } else if (sessionManager.getUserType() == 2 || sessionManager.getUserType() == 4) {

                startActivity(new Intent(getApplicationContext(), DashBoardAdminActivity.class));
                finish();
            } else if (sessionManager.getUserType() == 3) {


                startActivity(new Intent(getApplicationContext(), DashBoardWorkerPendingList.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        } else {

            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    // Copies the app database to the app's private files folder
    private void exportDB() {
        try {
            // Creates the backup subfolder if absent; the mkdir result is not checked, and a
            // failed creation shows up later as a FileNotFoundException when the output file is
            // opened.
            File direct = new File(getFilesDir() + "/Maintenance_App");

            if (!direct.exists()) {
                direct.mkdir();
            }

            File sd = getFilesDir();
            File data = Environment.getDataDirectory();

            FileChannel source = null;
            FileChannel destination = null;
            // java.io.File collapses the doubled separators, so this resolves under the system
            // data directory to the app package's databases folder.
            String currentDBPath = "//data//com.acme.maintenance//databases//Maintenance_app";
            String backupDBPath = "/Maintenance_App/Maintenance_app";
            // Nothing is copied when the files directory is not writable.
            if (sd.canWrite()) {
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // A missing source database throws FileNotFoundException here, which the catch
                // below absorbs.
                source = new FileInputStream(currentDB).getChannel();
                // FileOutputStream truncates any earlier backup, so each launch replaces it with a
                // fresh full copy.
                destination = new FileOutputStream(backupDB).getChannel();
                // Copies source.size() bytes into the destination starting at position 0.
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
            }
        } catch (Exception e) {

        }
    }

    public void updatePushTokenToServer() {

        System.out.println(TAG + "enter in method all record");
        String url = "https://maintenance-api.example/projects/goatkeeper/webservice/customer/savePushtoken";

        System.out.println("URL===" + url);

        ConnectionHelper helper = new ConnectionHelper();
        // When offline, no request is queued and only a toast is shown.
        Boolean isInternet = helper.isConnected(this);

        if (isInternet) {
            System.out.println(TAG + "enter in net connection checker" + url);
            // Shown before queuing; onResponse dismisses it before parsing, so even a malformed
            // body closes it, and onErrorResponse dismisses it too.
            progressDialog.show();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {

                        System.out.println(TAG + "enter in response" + response.toString());
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        System.out.println(TAG + "push token response" + response.toString());
                        // getString throws JSONException when a key is absent; that is caught
                        // below and only logged, leaving the session unchanged.
                        String ResponseCode = jsonObject.getString("ResponseCode");
                        String Message = jsonObject.getString("Message");
                        String isSuccess = jsonObject.getString("Success");

                        System.out.println(TAG + "isSuccess" + isSuccess);
                        // Example: ResponseCode 200 with Success true stores 1 as the token-saved
                        // flag; ResponseCode 400 with Success false logs out and opens the login
                        // screen; every other combination only toasts the server Message.
                        if (ResponseCode.equalsIgnoreCase("200") && isSuccess.equalsIgnoreCase("true")) {
                            sessionManager.setTokenSaveServer("1");
                            System.out.println(TAG + "push token update");

                        } else if (ResponseCode.equalsIgnoreCase("400") && isSuccess.equalsIgnoreCase("false")) {
                            // The session is cleared before the login screen starts; this activity
                            // is not finished here.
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
                    } catch (JSONException localJSONException) {
                        System.out.println(TAG + "error==2=" + localJSONException.getMessage());
                        localJSONException.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        System.out.println(TAG + "error==1=" + ee.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        System.out.println(TAG + "error==4=" + error.getMessage());
                        // Network or HTTP errors give a generic toast, since no server Message is
                        // parsed on this path.
                        Toast.makeText(SplashActivity.this, "Oops! Error Occurred in request!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        System.out.println(TAG + "error== 5" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    System.out.println("login param header==" + headers.toString());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when building the form body. Each session value is
                    // trimmed, so user ID, push token and GUID must all be non-null or a
                    // NullPointerException is thrown here.
                    Map<String, String> param = new HashMap<String, String>();

                    param.put("UserID", sessionManager.getUserID().trim());
                    param.put("Pushtoken", sessionManager.getFirebasePushToken().trim());
                    param.put("GUID", sessionManager.getGUID().trim());

                    System.out.print("push token param===" + param.toString());
                    System.out.println(TAG + "param " + param);
                    return param;
                }
            };
            // Queued on the shared AppController request queue; the call returns at once and the
            // listeners above run later on the main thread.
            AppController.getInstance().addToRequestQueue(strReq);
        } //end of if
        else {
            // runOnUiThread posts the toast to the main thread, so the offline message works even
            // if this method is called from another thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(SplashActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void sendGUID() {
        // With a stored GUID the routing below waits 3000 ms; without one it happens at once.
        // Either way a logged-in session goes to the user dashboard whatever its user type, and
        // the splash is not finished here.
        if (sessionManager.getGUID() != null) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Login state is read when the delay ends, not when the delay was scheduled.
                    System.out.println("islogin===" + sessionManager.isLogin());
                    if (sessionManager.isLogin()) {
                        startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }


            }, 3000);

        } else {
            if (sessionManager.isLogin()) {
                startActivity(new Intent(getApplicationContext(), DashBoardUserActivity.class));
            } else {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
        }


    }


    private void registerDeviceAndGetGuid() {

        String url = "https://maintenance-api.example/projects/goatkeeper/webservice/customer/validateGuid";

        System.out.println(TAG + " registerDeviceAndGetGuid url== " + url);

        ConnectionHelper helper = new ConnectionHelper();
        // When offline, no request is queued and a long toast asks the user to check the
        // connection.
        Boolean isInternet = helper.isConnected(this);

        if (isInternet) {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {

                        System.out.println(TAG + " guid response===== " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Both ResponseCode and Message must be present; if either is missing, the
                        // catch below only prints the stack trace and nothing is started.
                        String ResponseCode = jsonObject.getString("ResponseCode");
                        String Message = jsonObject.getString("Message");
                        System.out.println(TAG +" code "+ ResponseCode + "message " + Message);


                        // Login opens for every response that parses this far, before the session
                        // is checked.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));


                        // Only for a logged-in session with ResponseCode 200 are the returned GUID
                        // stored and the token-saved flag set to 1, the same flag
                        // updatePushTokenToServer sets; a missing GUID key throws and skips both.
                        if (sessionManager.isLogin()) {
                            String responseCode = jsonObject.getString("ResponseCode");
                            if (responseCode.equalsIgnoreCase("200")) {
                                String guid = jsonObject.getString("GUID");
                                System.out.println(TAG + " guid=== " + guid);
                                sessionManager.setGUID(guid);
                                sessionManager.setTokenSaveServer("1");
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            }//end of if

                        }
                    } catch (JSONException localJSONException) {
                        localJSONException.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Failures are logged only; the user sees no message.
                        System.out.println("error response " + error.getMessage());
                        runOnUiThread(new Runnable() {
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
                    Map<String, String> param = new HashMap<String, String>();

                    // The GUID field is always the literal text NEW in this request.
                    param.put("GUID", "NEW");
                    // A push token is added only when none is stored yet: it is fetched from
                    // FirebaseInstanceId, saved to the session and read back. When one already
                    // exists, the request carries no Pushtoken field.
                    if (sessionManager.getFirebasePushToken() == null) {
                        String fbPushToken = FirebaseInstanceId.getInstance().getToken();
                        sessionManager.setFirebasePushToken(fbPushToken);
                        param.put("Pushtoken", sessionManager.getFirebasePushToken());
                    }

                    System.out.println("guid parameter===" + param.toString());

                    return param;
                }


            };
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(SplashActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
