/*
 * Toggles the shown meeting as a favorite when the bound view is clicked. It builds a favorite
 * record of type 1 from the activity's meeting and tries to store it through the activity's
 * repository. If the store does not report a new row, it deletes the stored favorite for the same
 * type and meeting id instead. The message shown and the action button icon follow whichever
 * branch ran.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

import java.util.Date;

public class FavoriteClickListener implements View.OnClickListener {
    final MeetingIndexActivity activity;

    public FavoriteClickListener(MeetingIndexActivity paramMeetingIndexActivity) {

        activity = paramMeetingIndexActivity;
    }

    public void onClick(View paramView) {

        // With no meeting loaded there is nothing to record, so the click does nothing.
        if (MeetingIndexActivity.getMeeting(activity) == null) {

            return;
        }

        FavoriteRecord localFavoriteRecord = new FavoriteRecord();

        localFavoriteRecord.setType(1);
        // The meeting id is the content id, and deleteMarkByContent matches on that
        // same id.
        localFavoriteRecord.setContentId((long) MeetingIndexActivity.getMeetingId(activity));

        localFavoriteRecord.setTitle(MeetingIndexActivity.getMeeting(activity).getMeetingName());

        localFavoriteRecord.setThumb(MeetingIndexActivity.getMeeting(activity).getThumb());

        // The content date is the meeting's begin time as a day-only string, while the record time
        // below is the moment of the click, down to the second.
        localFavoriteRecord.setContentDate(DateUtil.formatTimestamp(MeetingIndexActivity.getMeeting(activity).getBeginTime(), "yyyy-MM-dd"));

        localFavoriteRecord.setTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

        // a positive result means the favorite was newly stored; otherwise the existing one is removed
        long l = MeetingIndexActivity.getRepository(activity).addMark(localFavoriteRecord);

        // Zero and negative results both take the removal branch; only a positive value counts as
        // stored.
        if (l > 0L) {

            MeetingIndexActivity.showMessage(activity, "收藏成功");

            MeetingIndexActivity.getActionButton(activity).setBackgroundResource(R.drawable.icon_favorite);
        } else {

            // The type 1 here must match setType(1) above, or the stored record is not the one
            // deleted; the last argument is passed as 0.
            MeetingIndexActivity.getRepository(activity).deleteMarkByContent(1, MeetingIndexActivity.getMeetingId(activity), 0L);

            MeetingIndexActivity.showMessage(activity, "收藏已取消");

            MeetingIndexActivity.getActionButton(activity).setBackgroundResource(R.drawable.icon_unfavorite);
        }
    }
}
