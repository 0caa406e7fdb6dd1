package com.miredor.asx.quanrizhi.app.android.pad.module.practice.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.contract.PracticeContract;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.socks.library.KLog;

/**
 * 习作界面：图片翻页、要点圆点、学科标题、列表，以及红/黄/绿反馈和跳过按钮。
 * 视图由 PracticeFragment_ViewBinding 绑定，presenter 由 PracticePresenterImpl 的构造方法设置。
 */
public class PracticeFragment extends BaseFragment<PracticeContract.Presenter> implements PracticeContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    AutoScrollViewPager mPosterPager;
    LinearLayout pointsLayout;
    TextView subject;
    ListView lv;
    ImageView buttonRed;
    ImageView buttonYellow;
    ImageView buttonGreem;
    TextView skip;

    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;

    public PracticeFragment() {
        // Required empty public constructor
    }

    /**
     * The parameters go into the arguments Bundle, so they survive the framework re-creating the
     * fragment.
     */
    public static PracticeFragment newInstance(String param1, String param2) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment restored by the FragmentManager gets its presenter again from the activity's
        // onCreate, which runs before this.
        if (presenter != null) {
            presenter.onViewAttached(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewDetached();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyed();
        }
    }

    /**
     * 红/黄/绿反馈和跳过。习作的 contract 还没有提交反馈的方法，这里只记下点了哪个。
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_red:
                KLog.d(getName() + "------>feedback red");
                break;
            case R.id.button_yellow:
                KLog.d(getName() + "------>feedback yellow");
                break;
            case R.id.button_greem:
                KLog.d(getName() + "------>feedback green");
                break;
            case R.id.skip:
                KLog.d(getName() + "------>skip");
                break;
        }
    }
}
