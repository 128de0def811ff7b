/*
 * Clears the activity's progressDialog reference when the dialog is cancelled, so the activity no
 * longer holds it.
 */
package unnamed;

import android.content.DialogInterface;

import cn.dorvebex.meeting.android.BaseActivity;

public class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final BaseActivity activity;

  public DialogCancelListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(DialogInterface dialog)
  {
    this.activity.progressDialog = null;
  }
}
