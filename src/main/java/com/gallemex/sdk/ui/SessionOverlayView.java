/*
 * Builds the overlay shown while a session runs. It inflates the layout into itself, themed by the
 * intent's style extra. It fills in the brand logo and hooks an OverlayAnimator to the content
 * view's layout pass. It then posts an optional header and user message to the main thread. Header
 * text goes through HeaderTextUpdater so the TextSwitcher animates the change.
 */
package com.gallemex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gallemex.sdk.R;
import com.gallemex.sdk.api.Hover;

public class SessionOverlayView extends RelativeLayout {
	public static final int NONE = 0;
	public OverlayAnimator animationHelper;

	public SessionOverlayView(Context context, final Intent intent) {
		super(context, null);
		// Without a "style" extra the overlay falls back to HoverTheme; the wrapper applies it
		// only to the views inflated below.
		int style = intent.getIntExtra("style", R.style.HoverTheme);
		ContextThemeWrapper contextTheme = new ContextThemeWrapper( getContext(), style);
		//Gets custom layout, if specified
		int layout = intent.getIntExtra("sessionOverlayLayout", NONE);
		//Set flow to custom processing screen, if there's one (only honoured in the "pro" flavor)
		int flow = layout == NONE ? R.layout.transacting_in_progress : "noSMS".equals("pro")? layout : R.layout.transacting_in_progress;
		// Passing this as the root attaches the inflated layout directly to this RelativeLayout,
		// so later findViewById calls search it.
		inflate(contextTheme, flow, this);
		// Custom layouts may omit the logo view, so the brand drawable is set only when one
		// exists.
		if (findViewById(R.id.logo) != null) {
			int logoId = Hover.getBrandLogo(getContext());
			Drawable logo = ContextCompat.getDrawable(getContext(), logoId);
			((ImageView)findViewById(R.id.logo)).setImageDrawable(logo);
		}
		// If the layout lacks an animationBackground view, the lookup returns null and the chained
		// call throws. The catch swallows that, and animationHelper stays assigned but is never
		// registered for layout callbacks.
		try {
			animationHelper = new OverlayAnimator((RelativeLayout) findViewById(R.id.content));
			View animatedView = animationHelper.parentView;
			if (animatedView != null) {
				animatedView.findViewById(R.id.animationBackground)
						.setBackgroundColor(animationHelper.parentView.getContext().getResources().getColor(R.color.opacity10));
				// The animator is registered as a global layout listener, so it is called back
				// once the content view has been measured and laid out.
				animationHelper.parentView.getViewTreeObserver().addOnGlobalLayoutListener(animationHelper);
			}
		} catch (NullPointerException ignored) {}
		if ( intent.hasExtra("header") )
			showHeader(intent.getStringExtra("header"));
		if (intent.hasExtra("user_message")){
			final String message = intent.getStringExtra("user_message");
			// A null or empty message, or a layout without progress_text_1, leaves the layout's
			// default progress text in place.
			if (message != null && ! message.isEmpty() && findViewById(R.id.progress_text_1) != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
                    //Set a custom text in overlay.
					public void run(){
						((TextView)findViewById(R.id.progress_text_1)).setText(message);
					}
				});
		}
	}
	/**
	 * A null or empty header, or a layout without the text switcher, is ignored; otherwise the
	 * text is set on the main looper.
	 */
	public final void showHeader(String header){
		if (header != null && ! header.isEmpty()){
			TextSwitcher switcher = findViewById(R.id.textswitcher);
			if (switcher != null)
				new Handler(Looper.getMainLooper()).post(new HeaderTextUpdater(header, switcher));
        }
	}

}
