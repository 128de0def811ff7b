/*
 * An expandable list of sessions grouped under text headers. groups holds the header strings, and
 * children holds, at the same index, that group's list of SessionInfo entries. The two lists are
 * set separately and must line up, because child lookups index children by group position. Group
 * rows show the header text; child rows show subject, time range and place through a
 * ChildViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class SessionExpandableAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private Context context;
    private ArrayList groups;
    /**
     * A list of ArrayLists, one per group, in the same order as groups.
     */
    private ArrayList children;

    public SessionExpandableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public void setGroups(ArrayList groups) {
        this.groups = groups;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no children list, every group reports 0 children; otherwise the count is the size
        // of that group's sub-list.
        return children == null ? 0 : ((ArrayList) this.children.get(groupPosition)).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children == null ? null : ((ArrayList) this.children.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups == null ? null : this.groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions that shift when the lists change, so they are not declared stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's child-click listener.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Group entries must be Strings. The header view is reused as given, and only its text is
        // reset.
        String group = (String) this.groups.get(groupPosition);
        if (view == null) {
            view = this.inflater.inflate(R.layout.session_category_header, parent, false);
        }
        TextView header = (TextView) view.findViewById(R.id.header_text);
        header.setText(group);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
            ViewGroup parent) {
        ChildViewHolder holder = null;
        if (view != null) {
            holder = (ChildViewHolder) view.getTag();
        }

        if (holder == null) {
            view = this.inflater.inflate(R.layout.session_date_list_view_item, parent, false);

            holder = new ChildViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.session_title_text);
            holder.dateView = (TextView) view.findViewById(R.id.session_date_text);
            holder.placeView = (TextView) view.findViewById(R.id.session_place_text);
            
            view.setTag(holder);
        }

        // Unlike getChild, this reads children directly. It is only called for positions below
        // getChildrenCount, which is 0 when there is no children list.
        SessionInfo info = (SessionInfo) ((ArrayList) children.get(groupPosition)).get(childPosition);
        // With start and end clock texts of "08:30" and "09:15", the date line is the string_date
        // format applied to "08:30-09:15".
        String dateText = DateUtil.formatClockText(String.valueOf(info.getDetailStartTime())) + "-"
                + DateUtil.formatClockText(String.valueOf(info.getDetailEndTime()));
        dateText = String.format(this.context.getResources().getString(R.string.string_date), dateText);
        
        holder.titleView.setText(info.getSubject());
        holder.dateView.setText(dateText);
        holder.placeView.setText("地点：" + info.getPlace());
        return view;
    }
}
