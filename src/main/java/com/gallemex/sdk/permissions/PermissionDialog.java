package com.gallemex.sdk.permissions;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.HoverUtils;

/**
 * Builds one screen per dialogType. The dialog shown is a separate AlertDialog built in
 * createDialog.
 */
public class PermissionDialog extends AlertDialog {
    public Context context;

    // 0: overview, 1: overlay, 2: accessibility
    public int dialogType;

    /**
     * The type is expected to be 0, 1 or 2, as noted on the field.
     */
    public PermissionDialog(Context context, int type) {
        super(context, false, null);
        this.context = context;
        this.dialogType = type;
    }

    public AlertDialog createDialog(final PermissionActivity activity) {
        View permView = activity.getLayoutInflater().inflate(dialogType == 1 ? R.layout.permission_overlay :
                dialogType == 2 ? R.layout.permission_accessibility : R.layout.permission_overview, null);

        if (dialogType == 0) {
            Toolbar toolbar = permView.findViewById(R.id.integration_toolbar);
            activity.setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(activity.toolbarColor);
            toolbar.setTitleTextColor(activity.toolbarTextColor);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            PermissionHelper permissionHelper = new PermissionHelper(activity);
            TextView appName = permView.findViewById(R.id.app_name_header);
            appName.setText(context.getString(R.string.hsdk_want_perms, HoverUtils.getAppName(context)));
            // The row of each granted permission is hidden, so the overview lists only what is
            // still missing.
            if(permissionHelper.hasPhonePerm())
                permView.findViewById(R.id.overview_phone).setVisibility(View.GONE);
            if(permissionHelper.hasSmsPerm())
                permView.findViewById(R.id.overview_sms).setVisibility(View.GONE);
            if(permissionHelper.hasOverlayPerm())
                permView.findViewById(R.id.overview_over).setVisibility(View.GONE);
            if(permissionHelper.hasAccessPerm())
                permView.findViewById(R.id.overview_access).setVisibility(View.GONE);
            // With at most one permission missing, the activity moves on at once. The dialog is
            // still built and shown below.
            if(permissionHelper.missingOnlyOne() || permissionHelper.hasAllPerms())
                activity.continueOn(null);
        } else {
            int iconId = dialogType == 1 ? R.drawable.hsdk_ic_overlay : R.drawable.hsdk_ic_accessibility;
            Drawable icon = context.getResources().getDrawable(iconId);
            // The tint follows the Settings icon colour: one colour from API 25 on, another
            // before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                icon.setTint(context.getResources().getColor(R.color.hsdk_android_settings_color_v25));
            } else {
                icon.setTint(context.getResources().getColor(R.color.hsdk_android_settings_color_v21));
            }
            String messageHtml = context.getString(dialogType == 1 ? R.string.hsdk_overlay_msg : R.string.hsdk_access_msg, HoverUtils.getAppName(getContext()));
            // The message string holds HTML, so its tags render as styled text.
            Spanned message = Html.fromHtml(messageHtml);
            String appName = HoverUtils.getAppName(getContext());
            TextView descriptionText = permView.findViewById(R.id.description);
            descriptionText.setText(message);

            ((ImageView) permView.findViewById(R.id.icon)).setImageDrawable(icon);
            // The overlay screen has only one step, so the second step is hidden. The
            // accessibility screen shows the app name to look for.
            if (dialogType == 1) {
                permView.findViewById(R.id.step_no_two).setVisibility(View.GONE);
                permView.findViewById(R.id.help_text_two).setVisibility(View.GONE);
            } else {
                TextView headerText = permView.findViewById(R.id.app_name);
                headerText.setText(appName);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.HoverSystemMatchDialogTheme))
                .setView(permView)
                .setPositiveButton(dialogType == 0 ? R.string.hsdk_continue : R.string.hsdk_access_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogType == 0 && activity != null)
                            activity.continueOn(null);
                        else if (dialogType == 1)
                            new PermissionHelper(context).requestOverlayPerm();
                        else
                            new PermissionHelper(context).requestAccessPerm();
                        // The built AlertDialog closes itself on a positive click; this also
                        // dismisses the wrapper instance.
                        PermissionDialog.this.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        // Outside taps are ignored and Back finishes the activity, so the user leaves only by the
        // button or by closing the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new BackKeyListener(activity));
        alertDialog.show();

        return alertDialog;
    }
}
