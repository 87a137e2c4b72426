/*
 * Creates, configures and shows a ProgressDialog in one call and returns it for later dismissal.
 * The context is cast to Activity for the cancel listener, so a non-Activity context throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.rallario.recharge.DialogCancelListener;

public class ProgressDialogHelper
{
  public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable)
  {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setIndeterminate(indeterminate);
    dialog.setCancelable(cancelable);
    dialog.setOnCancelListener(new DialogCancelListener((Activity)context));
    dialog.show();
    return dialog;
  }
}
