/*
 * Shows a list of login sessions, each row giving who logged in and when, in a ListView. A caller
 * creates it with a Context, calls bindViews on the inflated root, and then calls showSessionLogs
 * to replace the rows. That order matters because the adapter only exists after bindViews. The
 * itemRenderer field turns each SessionLogsItem into a two-column row.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class ActivityLogBinder {
    private Context context;
    private RendererAdapter<ActivityLogEntity.SessionLogsItem> adapter;
    private ListView listView;

    public ActivityLogBinder(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return context.getString(R.string.activity_log_title);
    }

    public void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.activity_log_list_view);
        // The adapter starts with an empty array, so the list shows nothing until showSessionLogs
        // hands it entries.
        adapter = new RendererAdapter<>(context, itemRenderer, new ActivityLogEntity.SessionLogsItem[0]);
        listView.setAdapter(adapter);
    }

    protected void showSessionLogs(ActivityLogEntity activityLog) {
        ActivityLogEntity.SessionLogsItem[] items = activityLog.sessionLogs;
        adapter.setItems(items);
    }

    /**
     * Field initializers run before the constructor body, so this renderer is already set when
     * bindViews passes it to the adapter.
     */
    ItemRenderer<ActivityLogEntity.SessionLogsItem> itemRenderer =
            new ItemRenderer<ActivityLogEntity.SessionLogsItem>() {
                @Override
                public View render(LayoutInflater inflater, int position, ActivityLogEntity.SessionLogsItem item,
                                   View convertView, ViewGroup parent) {
                    // A recycled row is reused as is, and only a missing one is inflated; both
                    // text columns are overwritten on every call.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item_two_columns, null);
                    }
                    ((TextView) convertView.findViewById(R.id.first_column)).setText(item.lastLoginBy);
                    ((TextView) convertView.findViewById(R.id.second_column)).setText(item.time);
                    return convertView;
                }
            };
}
