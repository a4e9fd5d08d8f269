/*
 * Wires the main report button to a click handler that reports the user whose id the callback
 * supplies. Clicks are ignored when that id equals the session's own id. For a robot, only the
 * "reported" toast is shown. Otherwise an id not yet in the per-instance list is added to it, and
 * a JSON request is sent through RequestOkHttp to "AppReport/setReportUser". The request carries a
 * ReportRequestCallback built from this instance and the same params.
 */
package com.zenbevio.freygo.Content.Report;

import org.json.JSONException;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.resources.ids.ViewIds;
import app.toast.ToastFactory;
import app.util.AppUtils;
import app.report.ReportRequestCallback;
import app.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReportMain implements View.OnClickListener{
    public final Context context;
    public final View rootView;
    public final ReportMainCallback callback;
    /**
     * Ids already reported by this instance; it only grows, so a repeat click for the same id
     * sends nothing.
     */
    public List<Integer> reportedUserIds;

    public ReportMain(Context context, View rootView, ReportMainCallback callback) {
        this.context = context;
        this.rootView = rootView;
        this.callback = callback;

        reportedUserIds= new ArrayList<Integer>();

        ((LinearLayout) rootView.findViewById(ViewIds.mainReportButtonView)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final Integer id;

        // A null view yields a null id, so the click falls through and does nothing.
        if(v != null) {
            id = v.getId();
        }
        else {
            id = null;
        }

        if(id != null && id == R.id.mainReportButtonView) {
            // The session's own id gets no action at all, not even a toast.
            if(callback.getId() == UserSession.modelSystem.getModId()) {}
            else if(callback.getIsRobot()) {
                showReportedToast();
            }
            else {
                // Each user is reported at most once per instance
                Iterator reportedIdsIterator = reportedUserIds.iterator();
                int index = 0;

                // Linear search that leaves index at the match position, or -1 when the list is
                // exhausted; e.g. list [5, 9] with id 9 ends at index 1 and no request is sent.
                while (true) {
                    if (!reportedIdsIterator.hasNext()) {
                        index = -1;
                        break;
                    }

                    int reportedUserId = ((Number)reportedIdsIterator.next()).intValue();
                    if (reportedUserId == callback.getId()) {
                        break;
                    }

                    ++index;
                }

                if (index == -1) {
                    // The id is recorded before the request goes out, so a failed request still
                    // blocks another report from this instance.
                    reportedUserIds.add(callback.getId());

                    final JSONObject params = new JSONObject();
                    try {
                        params.put("user_key", UserSession.modelSystem.getModAuthToken());
                        params.put("user_id", callback.getId());
                        params.put("rnd_number", AppUtils.randomInRange(10000000, 100000000));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RequestOkHttp requestOkHttp = new RequestOkHttp(new ReportRequestCallback(this, params));
                    requestOkHttp.execute(params.toString(), "AppReport/setReportUser");
                }

            }
        }
    }

    public final void showReportedToast() {
        String text = context.getString(R.string.main_reported_text);
        ToastFactory.show(context, true, text, Toast.LENGTH_SHORT);
    }

    /**
     * Supplies the target user id and whether that user is a robot; both are read on every click.
     */
    public interface ReportMainCallback {
        int getId();
        boolean getIsRobot();
    }
}
