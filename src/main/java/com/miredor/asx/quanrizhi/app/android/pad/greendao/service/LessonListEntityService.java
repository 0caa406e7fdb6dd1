/*
 * Keeps lesson page records in one local SQLite table and maps them to and from LessonListEntity.
 * Every call goes through db(), which lazily opens a single shared helper tied to the current
 * Application instance. Single-page lookups and updates share where(), which binds non-null keys
 * and turns null keys into IS NULL tests. save uses that lookup to choose between update and
 * insert, then posts the entity. values() and read() are mirror mappings between fields and
 * columns, so a new column must be added to both and to onCreate.
 */
package com.miredor.asx.quanrizhi.app.android.pad.greendao.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件页的本地记录（LessonListEntity），存在设备上的 SQLite 表里。
 * 一页由 (contentId, pageNum, courseId) 确定；所有取值都作为参数绑定，不拼进 SQL。
 * save 之后在 RxBus "Update_CanvasChannelTable" 上发出该页，课堂的底部列表随之刷新；
 * update 不发，更新选中状态的调用方自己发。
 */
public class LessonListEntityService {

    /**
     * Public so subscribers can register under the same name that save posts to.
     */
    public static final String RXBUS_UPDATE_TABLE = "Update_CanvasChannelTable";

    private static final String DB_NAME = "lesson_list.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored page.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "lesson_list";

    private static final String COL_ID = "_id";
    private static final String COL_COURSE_ID = "course_id";
    private static final String COL_TYPE = "type";
    private static final String COL_CONTENT_ID = "content_id";
    private static final String COL_TAG_CONTENT_ID = "tag_content_id";
    private static final String COL_PAGE_NUM = "page_num";
    private static final String COL_IMG = "img";
    private static final String COL_IMG_BG = "imgbg";
    private static final String COL_BYTES = "bytes";
    private static final String COL_IS_SELECT = "is_select";

    /**
     * Shared by all static methods; db() is synchronized, so only one thread at a time can create
     * or replace it.
     */
    private static DbHelper helper;

    private LessonListEntityService() {
    }

    /**
     * The Application the helper was opened with, compared by reference in db().
     */
    private static Context helperContext;

    /**
     * 表跟着当前的 Application：换了 Application（进程重启、测试）就重新打开。
     */
    private static synchronized SQLiteDatabase db() {
        Context context = TbApplication.getInstance();
        // A different Application instance closes the old helper before a new one replaces it, so
        // two open helpers never coexist here.
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new DbHelper(context);
            helperContext = context;
        }
        // The first open on a device creates the database file and runs onCreate.
        return helper.getWritableDatabase();
    }

    /**
     * 当前课程（Cache.courseId）的全部页，按保存的先后排列；没有课程时返回全部记录。
     */
    public static List<LessonListEntity> queryData() {
        // Read once into a local so the selection and its argument come from the same value.
        Integer courseId = Cache.courseId;
        String selection = null;
        String[] args = null;
        if (courseId != null) {
            selection = COL_COURSE_ID + " = ?";
            args = new String[]{String.valueOf(courseId)};
        }
        List<LessonListEntity> list = new ArrayList<>();
        // _id is AUTOINCREMENT, so ascending _id is insertion order. A page overwritten by save
        // keeps its original _id, so it keeps its first position in this list.
        Cursor cursor = db().query(TABLE, null, selection, args, null, null, COL_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 一页的记录，没有时返回 null。courseId 为 null 时只匹配没有课程的记录。
     */
    public static LessonListEntity queryData(Integer contentId, Integer pageNum, Integer courseId) {
        List<String> args = new ArrayList<>();
        String selection = where(contentId, pageNum, courseId, args);
        // Limited to one row; if several rows matched, the one with the lowest _id is returned.
        Cursor cursor = db().query(TABLE, null, selection, args.toArray(new String[args.size()]), null, null, COL_ID + " ASC", "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 新增一页；同一页已有记录时改为覆盖它，不会存出两条。
     */
    public static void save(LessonListEntity entity) {
        if (entity == null) {
            return;
        }
        // The lookup uses the same three keys as update, so the update branch targets exactly the
        // row found here.
        if (queryData(entity.getContentId(), entity.getPageNum(), entity.getCourseId()) != null) {
            update(entity);
        } else {
            db().insert(TABLE, null, values(entity));
        }
        // Posted in both branches, and the posted object is the caller's entity, not a row read
        // back from the table.
        RxBus.get().post(RXBUS_UPDATE_TABLE, entity);
    }

    /**
     * 按 (contentId, pageNum, courseId) 覆盖该页的记录；没有这一页时什么也不做。
     */
    public static void update(LessonListEntity entity) {
        if (entity == null) {
            return;
        }
        List<String> args = new ArrayList<>();
        String selection = where(entity.getContentId(), entity.getPageNum(), entity.getCourseId(), args);
        // Writes every column from values(), so any entity field that is null replaces the stored
        // value with NULL.
        db().update(TABLE, values(entity), selection, args.toArray(new String[args.size()]));
    }

    /**
     * 一节课结束（评价）时清空全部记录。
     */
    public static void deleteAll() {
        // A null where clause removes every row of every course; AUTOINCREMENT keeps the _id
        // counter growing afterwards.
        db().delete(TABLE, null, null);
    }

    /**
     * Builds the three-key filter, with args filled in the same order as the placeholders. For
     * example, contentId 5, pageNum null and courseId 9 give "content_id = ? AND page_num IS NULL
     * AND course_id = ?" with args ["5", "9"].
     */
    private static String where(Integer contentId, Integer pageNum, Integer courseId, List<String> args) {
        StringBuilder sb = new StringBuilder();
        appendEq(sb, COL_CONTENT_ID, contentId, args);
        sb.append(" AND ");
        appendEq(sb, COL_PAGE_NUM, pageNum, args);
        sb.append(" AND ");
        appendEq(sb, COL_COURSE_ID, courseId, args);
        return sb.toString();
    }

    /**
     * SQLite 绑定不了 null 参数，null 写成 IS NULL。
     */
    private static void appendEq(StringBuilder sb, String column, Integer value, List<String> args) {
        if (value == null) {
            sb.append(column).append(" IS NULL");
        } else {
            sb.append(column).append(" = ?");
            args.add(String.valueOf(value));
        }
    }

    /**
     * isIsSelect is stored as 1 or 0 to match the NOT NULL integer column.
     */
    private static ContentValues values(LessonListEntity entity) {
        ContentValues values = new ContentValues();
        values.put(COL_COURSE_ID, entity.getCourseId());
        values.put(COL_TYPE, entity.getType());
        values.put(COL_CONTENT_ID, entity.getContentId());
        values.put(COL_TAG_CONTENT_ID, entity.getTagContentId());
        values.put(COL_PAGE_NUM, entity.getPageNum());
        values.put(COL_IMG, entity.getImg());
        values.put(COL_IMG_BG, entity.getImgbg());
        values.put(COL_BYTES, entity.getBytes());
        values.put(COL_IS_SELECT, entity.isIsSelect() ? 1 : 0);
        return values;
    }

    /**
     * Only course_id and tag_content_id are checked for NULL and kept as null; the other integer
     * columns go through getInt without a check.
     */
    private static LessonListEntity read(Cursor cursor) {
        LessonListEntity entity = new LessonListEntity();
        int courseId = cursor.getColumnIndexOrThrow(COL_COURSE_ID);
        entity.setCourseId(cursor.isNull(courseId) ? null : cursor.getInt(courseId));
        entity.setType(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE)));
        entity.setContentId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_CONTENT_ID)));
        int tagContentId = cursor.getColumnIndexOrThrow(COL_TAG_CONTENT_ID);
        entity.setTagContentId(cursor.isNull(tagContentId) ? null : cursor.getInt(tagContentId));
        entity.setPageNum(cursor.getInt(cursor.getColumnIndexOrThrow(COL_PAGE_NUM)));
        entity.setImg(cursor.getString(cursor.getColumnIndexOrThrow(COL_IMG)));
        entity.setImgbg(cursor.getString(cursor.getColumnIndexOrThrow(COL_IMG_BG)));
        entity.setBytes(cursor.getBlob(cursor.getColumnIndexOrThrow(COL_BYTES)));
        entity.setIsSelect(cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_SELECT)) != 0);
        return entity;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_COURSE_ID + " INTEGER, "
                    + COL_TYPE + " INTEGER, "
                    + COL_CONTENT_ID + " INTEGER, "
                    + COL_TAG_CONTENT_ID + " INTEGER, "
                    + COL_PAGE_NUM + " INTEGER, "
                    + COL_IMG + " TEXT, "
                    + COL_IMG_BG + " TEXT, "
                    + COL_BYTES + " BLOB, "
                    + COL_IS_SELECT + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards all stored pages instead of migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
