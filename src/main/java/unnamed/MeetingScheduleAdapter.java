/*
 * Binds ReportInfo entries to schedule rows, using one of two row layouts chosen by the viewType
 * string given at construction. Each row caches its four TextViews in a SpeechViewHolder stored as
 * the view's tag. Binding fills time, subject, speaker and place, taking the date and place from
 * the report's SessionInfo when it has one. The list can be supplied later through setItems, and
 * until then the count is 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

/**
 * The adapter for meeting report schedule's {@link BaseAdapter}.
 */
public class MeetingScheduleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    private Context context;
    /**
     * Only "time" and "speaker" pick a layout. They are compared with equals, so case matters.
     */
    private String viewType;

    public MeetingScheduleAdapter(Context context, String viewType) {
        this.context = context;
        this.viewType = viewType;
        this.inflater = LayoutInflater.from(this.context);
    }

    public MeetingScheduleAdapter(Context context, ArrayList items, String viewType) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;

        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        int absPos = (int) getItemId(position);
        // Position and id are the same, so this is a bounds-checked get: an out-of-range position
        // gives null instead of throwing.
        return absPos >= 0 && absPos < this.items.size() ? this.items.get(absPos) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SpeechViewHolder holder = null;
        if (view != null) {
            holder = (SpeechViewHolder) view.getTag();
        }

        if (holder == null) {
            // The layout is chosen only when a row is first built, and a recycled row keeps the
            // layout it was made with. This holds because viewType is fixed at construction.
            if ("time".equals(this.viewType)) {
                view = this.inflater.inflate(R.layout.speech_list_item1, parent, false);
            } else if ("speaker".equals(this.viewType)) {
                view = this.inflater.inflate(R.layout.speech_list_item2, parent, false);
            }

            holder = new SpeechViewHolder();
            holder.timeView = (TextView) view.findViewById(R.id.speech_time_text);
            holder.titleView = (TextView) view
                    .findViewById(R.id.speech_title_text);
            holder.speakerView = (TextView) view
                    .findViewById(R.id.speech_speaker_text);
            holder.placeView = (TextView) view
                    .findViewById(R.id.session_place_text);

            view.setTag(holder);
        }

        Object obj = getItem(position);
        // Entries of any other type are skipped, so a recycled row keeps its previous text.
        if (obj != null && obj instanceof ReportInfo) {
            ReportInfo reportInfo = (ReportInfo) obj;
            SessionInfo session = reportInfo.getSession();
            
            // The times are passed to formatClockText in their decimal string form. If the two
            // texts come out as "09:00" and "10:30", the result is "09:00 -- 10:30"; an empty end
            // text leaves only the start.
            String startTime = DateUtil.formatClockText(String.valueOf(reportInfo.getStartTime()));
            String endTime = DateUtil.formatClockText(String.valueOf(reportInfo.getEndTime()));
            if (!TextUtils.isEmpty(endTime)) {
                startTime += (" -- " + endTime);
            }
            
            // With a session, its date is put in front, giving "yyyy-MM-dd 09:00 -- 10:30";
            // without one, only the times show.
            String dateString = session != null ? DateUtil.formatTimestamp(session.getSessionDate(),
                    "yyyy-MM-dd") + " " + startTime : startTime;

            holder.timeView.setText(dateString);
            holder.titleView.setText(reportInfo.getSubject());
            holder.speakerView.setText("演讲者：" + reportInfo.getSpeaker());
            // With no session, the place label has nothing after it.
            holder.placeView.setText("地点：" + (session != null ? session.getPlace() : ""));
        }
        return view;
    }
}
