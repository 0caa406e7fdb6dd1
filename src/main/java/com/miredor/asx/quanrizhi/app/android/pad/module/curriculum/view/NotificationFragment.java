/*
 * Dialog that shows one notification passed in through its arguments and builds its buttons at run
 * time according to the notification's type. onCreate reads the serialized notification, then
 * onCreateView creates the model and the presenter, binds the views and calls init; onResume then
 * resizes the window for image notifications. An "upgrade" type gets fixed update buttons that
 * start UpdateService. A "jumpUrl" type shows an image with a close button, and it and every other
 * non-upgrade type also get one button per entry in the notification's button list, each
 * submitting its value through the presenter. A successful submit dismisses the dialog, and the
 * dismissal is forwarded to the host activity if it listens for it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.NotificationContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model.NotificationModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter.NotificationPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.UpdateService;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Date;

public class NotificationFragment extends BaseDialogFragment<NotificationContract.Presenter> implements NotificationContract.View {


    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.jump_image)
    ImageView jumpImage;
    @BindView(R.id.close_dialog)
    ImageButton closeDialog;
    @BindView(R.id.jump_fl)
    FrameLayout jumpFl;
    /**
     * Key under which newInstance stores the notification and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Set only in onCreate from the arguments, while onResume and init use it without a null
     * check, so the fragment has to be created through newInstance.
     */
    private NotificationPadEntity.NotificationsBean mNotification;


    public static NotificationFragment newInstance(NotificationPadEntity.NotificationsBean notification) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNotification = (NotificationPadEntity.NotificationsBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image notifications get a window 300 smaller in width and 250 smaller in height than the
        // screen size from Utils; for example, a width of 1920 becomes 1620. This is done here
        // because the dialog window exists by now.
        if(mNotification.getType().equals("jumpUrl")){
            getDialog().getWindow().setLayout(Utils.getScreenWidth(getActivity()) - 300, Utils.getScreenHeight(getActivity()) - 250);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        NotificationModelImpl model = new NotificationModelImpl();
        // The presenter's constructor calls setPresenter on this fragment, so the instance does
        // not need to be kept here; it is in place before init wires button clicks to presenter.
        new NotificationPresenterImpl(model, this);
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before init, which writes to content, buttonLl and the jump views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @SuppressLint("ResourceAsColor")
    public void init() {
        getDialog().setTitle(mNotification.getTitle());
        content.setText(mNotification.getContent());
        // Back presses and outside touches are ignored, so the dialog closes only through a
        // button's dismiss or after a successful submit.
        setCancelable(false);


        if (mNotification.getType().equals("upgrade")) {
            // A required upgrade offers only the update button, while an optional one also adds a
            // close button sharing the same layout params.
            if (mNotification.isRequire()) {
                // Each button is 100 by 35 dp, converted by Utils.dip2px, with 20 px side margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 100)
                        , Utils.dip2px(getActivity(), 35));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = 20;
                layoutParams.rightMargin = 20;
                TextView button = new TextView(getActivity());
                button.setGravity(Gravity.CENTER);
                button.setBackgroundResource(R.drawable.button_red_bg);
                button.setTextSize(16);
                button.setText("马上更新");
                button.setTextColor(getResources().getColor(R.color.white));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UpdateService.class);
                        intent.putExtra("url", mNotification.getUrl());
                        // The download file name joins a fixed prefix, DateUtil's string for the
                        // current time, and ".apk".
                        intent.putExtra("appName", "121_Pad".concat(DateUtil.dateToStr(new Date()).concat(".apk")));
                        getActivity().startService(intent);
                        dismiss();
                    }
                });
                buttonLl.addView(button, layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 100)
                        , Utils.dip2px(getActivity(), 35));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = 20;
                layoutParams.rightMargin = 20;
                TextView button = new TextView(getActivity());
                button.setGravity(Gravity.CENTER);
                button.setBackgroundResource(R.drawable.button_red_bg);
                button.setTextSize(16);
                button.setText("马上更新");
                button.setTextColor(getResources().getColor(R.color.white));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UpdateService.class);
                        intent.putExtra("url", mNotification.getUrl());
                        intent.putExtra("appName", "121_Pad".concat(DateUtil.dateToStr(new Date()).concat(".apk")));
                        getActivity().startService(intent);
                        dismiss();
                    }
                });
                buttonLl.addView(button, layoutParams);

                TextView button1 = new TextView(getActivity());
                button1.setGravity(Gravity.CENTER);
                button1.setBackgroundResource(R.drawable.button_white_bg);
                button1.setTextSize(16);
                button1.setText("关闭");
                button1.setTextColor(getResources().getColor(R.color.blue_color));
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                buttonLl.addView(button1, layoutParams);
            }
            // Returning here skips the generic button loop, so upgrade notifications never show
            // their own button list.
            return;
        } else if (mNotification.getType().equals("jumpUrl")) {

            // Image notifications drop the dialog title and reveal the frame holding the image and
            // close button.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            jumpFl.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Loads the image from the notification's url with RGB_565 decoding and Glide's RESULT
            // disk cache strategy.
            GlideUtils.loadDefault(mNotification.getUrl(), jumpImage, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }

        // Reached for jumpUrl and every type other than upgrade; a null button list would throw a
        // NullPointerException here.
        for (NotificationPadEntity.NotificationsBean.ButtonsBean buttonsBean : mNotification.getButtons()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 100)
                    , Utils.dip2px(getActivity(), 35));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            TextView button = new TextView(getActivity());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.button_white_bg);
            button.setTextSize(16);
            button.setText(buttonsBean.getLabel());
            button.setTextColor(getResources().getColor(R.color.blue_color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own buttonsBean, so a click submits that button's
                    // value together with the notification id.
                    presenter.submitNotification(mNotification.getId(), buttonsBean.getValue());
                }
            });
            buttonLl.addView(button, layoutParams);
        }


    }

    @Override
    public void showTip(String msg) {
        dismiss();
    }


    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host activity hears about the dismissal only if it implements
        // DialogInterface.OnDismissListener.
        final FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the binding throws IllegalStateException if
        // unbound twice.
        unbinder.unbind();
    }


}
