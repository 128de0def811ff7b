/*
 * Opens a tapped photo full screen: the item at the clicked grid position is taken from the
 * adapter and, when it is a MeetingPhoto, its file path is sent to ViewImageActivity under the key
 * url.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ViewImageActivity;

class PicItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        Object object = adapterView.getAdapter().getItem(position);
        // Any other item, including null from an adapter with no list, is ignored.
        if ((object != null) && (object instanceof MeetingPhoto))
        {
            MeetingPhoto photo = (MeetingPhoto) object;
            Bundle bundle = new Bundle();
            bundle.putString("url", photo.getFilepath());
            Intent intent = new Intent(fragment.context, ViewImageActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    final MeetingPicFragment fragment;

    PicItemClickListener(MeetingPicFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
