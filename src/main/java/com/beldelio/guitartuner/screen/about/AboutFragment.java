package com.beldelio.guitartuner.screen.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.BaseAnimationFragment;
import com.beldelio.guitartuner.screen.TutorialActivity;

/**
 * Shows the app's name and version, opens the tutorial and sends the feedback mail.
 */
public class AboutFragment extends BaseAnimationFragment {

    @BindView(R.id.version)
    TextView vVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        App app = (App) getActivity().getApplication();
        app.logFirebassScreen(getClass().getSimpleName());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            vVersion.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing runs on this page, so there is nothing to stop.
     */
    @Override
    public void preTransition() {
    }

    @OnClick(R.id.tutorial)
    void onTutorial() {
        TutorialActivity.launch(getActivity());
    }

    @OnClick(R.id.feedback)
    void onFeedback() {
        sendFeedbackMail(getActivity());
    }

    /**
     * The feedback mail, sent from here and from the lobby's rate-us card. SENDTO with a bare
     * mailto: limits the choice to mail apps; the recipient comes from EXTRA_EMAIL. With no mail
     * app nothing is started.
     */
    public static void sendFeedbackMail(Activity activity) {
        App.getInstance().logFirebaseEvent("about_fragment", "email_feedback");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        }
    }
}
