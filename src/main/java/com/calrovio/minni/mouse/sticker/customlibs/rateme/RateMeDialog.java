/*
 * A DialogFragment whose settings all live in its arguments Bundle: Builder fills the Bundle and
 * onCreateView reads it back, so a re-created fragment gets the same settings. onCreateView
 * colours and wires the views, and the rate button leads to rate. A rating of 4 or more opens the
 * store page and marks the app rated in RateMeDialogTimer. A lower rating dismisses this dialog
 * and opens an AlertDialog asking for feedback by e-mail. Each exit reports its RatingAction to
 * the listener through end, an AlertDialog button or onCancel.
 */
package com.calrovio.minni.mouse.sticker.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.minni.mouse.sticker.R;

/**
 * Asks for a star rating. A high rating opens the app's store page, a low one offers feedback by
 * e-mail; every outcome reaches the OnRatingListener.
 */
public class RateMeDialog extends DialogFragment {
    /**
     * Keys of the arguments Bundle, shared by Builder and onCreateView. Keys that were never set
     * fall back to the defaults given where onCreateView reads them.
     */
    private static final String PACKAGE_NAME = "package_name";
    private static final String APP_NAME = "app_name";
    private static final String HEADER_COLOR = "header_color";
    private static final String BODY_COLOR = "body_color";
    private static final String BODY_TEXT_COLOR = "body_text_color";
    private static final String RATE_PRESSED_COLOR = "rate_pressed_color";
    private static final String APP_ICON = "app_icon";
    private static final String FEEDBACK_EMAIL = "feedback_email";
    private static final String SHOW_SHARE = "show_share";
    private static final String SHOW_OK = "show_ok";
    private static final String LISTENER = "listener";
    /**
     * Prefix of the store page; the package name is appended to it for both the share text and the
     * store intent.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Ratings of 4 stars and up count as high, so 3.5 on a half-step bar counts as low.
     */
    private static final float HIGH_RATING = 4;

    /**
     * Assigned from the arguments in onCreateView, so it stays null until the view is built.
     */
    private OnRatingListener listener;
    private RatingBar ratingBar;

    /**
     * Collects the settings in a Bundle that becomes the fragment's arguments. Setters chain in
     * any order, and a later call with the same key overwrites the earlier value.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE_NAME, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(BODY_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(RATE_PRESSED_COLOR, color);
            return this;
        }

        /**
         * The icon shows only when this was called; without it the icon view is GONE.
         */
        public Builder showAppIcon(int iconResId) {
            args.putInt(APP_ICON, iconResId);
            return this;
        }

        /**
         * This address goes into the mailto: URI used for low-rating feedback.
         */
        public Builder enableFeedbackByEmail(String email) {
            args.putString(FEEDBACK_EMAIL, email);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(SHOW_SHARE, show);
            return this;
        }

        /**
         * Shows the rate button from the start rather than once a star is picked.
         */
        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(SHOW_OK, show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(LISTENER, listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title bar, leaving the inflated header as the
        // only title; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        listener = args.getParcelable(LISTENER);
        View view = inflater.inflate(R.layout.rate_me_dialog, container, false);
        // headerColor is kept in a variable because the rate button reuses it as its normal
        // background.
        int headerColor = args.getInt(HEADER_COLOR, Color.DKGRAY);
        view.findViewById(R.id.rate_me_header).setBackgroundColor(headerColor);
        view.findViewById(R.id.rate_me_body).setBackgroundColor(args.getInt(BODY_COLOR, Color.WHITE));
        ImageView icon = view.findViewById(R.id.rate_me_icon);
        // containsKey is used because getInt returns 0 when the key is absent, and 0 is not a
        // resource id.
        if (args.containsKey(APP_ICON)) {
            icon.setImageResource(args.getInt(APP_ICON));
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.rate_me_title)).setText(args.getString(APP_NAME));
        TextView message = view.findViewById(R.id.rate_me_message);
        // The app name fills the format argument of R.string.rate_me_message.
        message.setText(getString(R.string.rate_me_message, args.getString(APP_NAME)));
        message.setTextColor(args.getInt(BODY_TEXT_COLOR, Color.BLACK));

        final View rateButton = view.findViewById(R.id.rate_me_rate);
        // The pressed state is added first because a StateListDrawable uses the first state that
        // matches, and the empty state set matches every state, so it must come last.
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(RATE_PRESSED_COLOR, Color.GRAY)));
        rateBackground.addState(new int[0], new ColorDrawable(headerColor));
        rateButton.setBackgroundDrawable(rateBackground);
        // getBoolean defaults to false, so the button starts hidden unless
        // setShowOKButtonByDefault(true) was called.
        rateButton.setVisibility(args.getBoolean(SHOW_OK) ? View.VISIBLE : View.GONE);
        ratingBar = view.findViewById(R.id.rate_me_stars);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Any change shows the button, even one with fromUser false, and nothing hides it
                // again.
                rateButton.setVisibility(View.VISIBLE);
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // args is the Bundle captured in onCreateView, so rate reads the same settings.
                rate(args);
            }
        });

        View shareButton = view.findViewById(R.id.rate_me_share);
        shareButton.setVisibility(args.getBoolean(SHOW_SHARE) ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store address with the package name appended.
                intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + args.getString(PACKAGE_NAME));
                // The chooser is titled with the app name, and the dialog ends right after
                // starting it without waiting for the share to happen.
                startActivity(Intent.createChooser(intent, args.getString(APP_NAME)));
                end(OnRatingListener.RatingAction.SHARED_APP);
            }
        });
        view.findViewById(R.id.rate_me_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
            }
        });
        return view;
    }

    private void rate(final Bundle args) {
        final Activity activity = getActivity();
        // Example: 4 or 5 stars take the store branch, while 3.5 falls through to the feedback
        // prompt.
        if (ratingBar.getRating() >= HIGH_RATING) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + args.getString(PACKAGE_NAME))));
            // The app is marked rated when the store opens, since startActivity returns nothing
            // about what the user then does there.
            RateMeDialogTimer.setRated(activity);
            end(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
            return;
        }
        // activity was fetched before this dismiss so the prompt and the mail intent still have an
        // Activity to use.
        dismiss();
        // The prompt can't be cancelled, so the user has to press send or no, and the listener
        // then gets one of the two low-rating actions.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_me_feedback)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_me_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto: URI offers only e-mail apps; the app name
                        // becomes the subject.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString(FEEDBACK_EMAIL)));
                        intent.putExtra(Intent.EXTRA_SUBJECT, args.getString(APP_NAME));
                        activity.startActivity(intent);
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK, ratingBar.getRating());
                    }
                })
                .setNegativeButton(R.string.rate_me_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, ratingBar.getRating());
                    }
                })
                .show();
    }

    /**
     * Dismisses first and then reports. dismiss does not trigger onCancel, so an exit through here
     * is reported once.
     */
    private void end(OnRatingListener.RatingAction action) {
        dismiss();
        listener.onRating(action, ratingBar.getRating());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onRating(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating());
    }
}
