/*
 * Backs a list widget with a fixed set of nine subjects, each pairing a code, a display name and
 * an icon resource. The constructor marks as learned each subject whose code equals the subject of
 * any selected class-subject bean. getView then shows those subjects in the selected state. The
 * subject list is static and shared, so each new adapter rewrites the flags that earlier adapters
 * display.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectDialogAdapter extends BaseAdapter {

    /**
     * The list is static and filled once in the static block, so every adapter instance reads and
     * mutates the same Subject objects.
     */
    private static List<Subject> list = new ArrayList<>();

    static {
        list.add(new Subject("yuwen", "语文", R.drawable.sltr_sub_yuwen));
        list.add(new Subject("shuxue", "数学", R.drawable.sltr_sub_shuxue));
        list.add(new Subject("yingyu", "英语", R.drawable.sltr_sub_yingyu));
        list.add(new Subject("wuli", "物理", R.drawable.sltr_sub_wuli));
        list.add(new Subject("huaxue", "化学", R.drawable.sltr_sub_huaxue));
        list.add(new Subject("shengwu", "生物", R.drawable.sltr_sub_shengwu));
        list.add(new Subject("lishi", "历史", R.drawable.sltr_sub_lishi));
        list.add(new Subject("dili", "地理", R.drawable.sltr_sub_dili));
        list.add(new Subject("zhengzhi", "政治", R.drawable.sltr_sub_zhengzhi));
    }

    /**
     * Holds a subject code that is matched against bean subjects, its display name, its drawable
     * resource and a learned flag.
     */
    public static class Subject {
        public String sub;
        public String name;
        public int res;
        /**
         * Set only by the adapter constructor. Because Subject objects are shared, the last
         * constructor to run decides this flag for every instance.
         */
        public boolean hasLearn = false;

        Subject(String sub, String name, int res) {
            this.sub = sub;
            this.name = name;
            this.res = res;
        }
    }

    private Context context;
    private int selItem = 0;
    private List<UserInfoEntity.ClassSubjectsBean> selItems;//选中的item

    public SubjectDialogAdapter(Context context, List<UserInfoEntity.ClassSubjectsBean> selItems) {
        this.context = context;
        this.selItems = selItems;

        // All flags are cleared first. Otherwise subjects marked by an earlier adapter would stay
        // learned.
        for (Subject subject : list) {
            subject.hasLearn = false;
        }

        // A null or empty selection returns early and leaves every hasLearn flag cleared.
        if (selItems == null || selItems.size() == 0) {
            return;
        }

        // The codes match exactly and case-sensitively. For example, one bean whose subject is
        // "wuli" sets only the fourth entry to learned. A bean with a null subject matches
        // nothing. The break stops the inner loop at the first matching bean.
        for (Subject subject : list) {
            for (UserInfoEntity.ClassSubjectsBean bean : selItems) {
                if (subject.sub.equals(bean.getSubject())) {
                    subject.hasLearn = true;
                    break;
                }
            }
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Subject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, which is stable because the list never changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Row views are reused. A new view is inflated, and its holder is tagged only when none is
        // passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.discipline_item, null);
            holder.tvDiscipline = convertView.findViewById(R.id.tvTitle);
            holder.imgDiscipline = convertView.findViewById(R.id.img_discipline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so a recycled row never keeps the previous
        // subject's image or selected state.
        Subject subject = list.get(position);
        holder.imgDiscipline.setImageResource(subject.res);
        // Learned subjects are selected on both the icon and the title. Others are explicitly
        // unselected, which clears any selection left on a reused view.
        holder.imgDiscipline.setSelected(subject.hasLearn);
        holder.tvDiscipline.setText(subject.name);
        holder.tvDiscipline.setSelected(subject.hasLearn);
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvDiscipline;
        private ImageView imgDiscipline;
    }
}
