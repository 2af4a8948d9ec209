/*
 * Integer screen codes that DashBoardAdminActivity.switchingFragment uses as switch case labels,
 * plus a push-message key. The codes must stay distinct, because two equal case labels would not
 * compile.
 */
package com.acme.maintenance.Constants;

public interface SettingConstants {
    int ComplaintListFragment = 1;
    int PostComplaintFragment = 2;
    int AdminPendingCompalint = 3;
    int AdminWIPCompalint = 4;
    int AdminAssignCompalint = 5;
    int AdminCompletedCompalint = 6;
    int workersList = 7;
    int addWorker = 8;
    int newDashBoard = 9;
    int StatuswiseList = 10;
    int PendingList = 11;
    int AssignedList = 12;
    int FilterFragment = 13;
    int Worker_newList = 14;
    int Worker_WIPList = 15;
    int Worker_CompletedList = 16;
    String PUSH_MESSAGE_KEY="Message";
    int nav_logs = 17;

}
