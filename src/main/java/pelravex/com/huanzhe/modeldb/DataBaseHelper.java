/*
 * Opens the app's SQLite database through OrmLite and hands out one Dao for each stored entity.
 * getHelper keeps a single instance per process. The first open creates every table in onCreate,
 * and a version change drops every table and creates them again, so stored rows are lost. Each
 * typed getter caches its Dao in a field on first use and gets it through the overridden getDao,
 * which also caches by simple class name.
 */
package pelravex.com.huanzhe.modeldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import pelravex.com.huanzhe.moudledoctor.bean.DocQuick;
import pelravex.com.huanzhe.moudledoctor.bean.DocTask;
import pelravex.com.huanzhe.moudledoctor.bean.DocTime;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;
import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.FriendnotiBean;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TABLE_NAME = "yihuxi.db";

    /**
     * Created lazily by getHelper and never replaced once set.
     */
    private static DataBaseHelper instance;

    /**
     * 步行数据库
     */
    private Dao<Walkrecord, Integer> walkDao;

    /**
     * 检测数据仓库
     */
    private Dao<Measurerecord, Integer> MeasureDao;

    /**
     * 用药任务
     */
    private Dao<Medicinetask, Integer> MedtaskDao;

    /**
     * 用药记录
     */
    private Dao<Medrecord, Integer> MedDao;


    private Dao<bean_knowledge, Integer> KnoDao;

    private Dao<DocTime,Integer> DocTimeDao;

    private Dao<DocQuick,Integer> DocQuickDao;

    private Dao<DocTask,Integer> DocTaskDao;

    private Dao<PhotoInfo,Integer> PhotoDao;

    private Dao<XindianReport,Integer> XinDianDao;

    private Dao<PayChat,Integer> PaychatDao;
    private Dao<FriendnotiBean,Integer> FriendReqDao;


    /**
     * Keyed by getSimpleName, so a second request for an entity class returns the Dao already
     * stored here.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    /**
     * 数据库版本
     */
    private static final int VERSION = 9;

    /**
     * VERSION is passed as the schema version; raising it makes the open helper call onUpgrade on
     * existing installs.
     */
    private DataBaseHelper(Context context) {
        super(context, TABLE_NAME, null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        // All twelve tables are created in one try block: if one createTable throws, the tables
        // after it in this list are not created, and the error is only printed.
        try {

            /**
             * 仓库创建数据表
             */

            TableUtils.createTable(connectionSource, Walkrecord.class);
            TableUtils.createTable(connectionSource, Measurerecord.class);
            TableUtils.createTable(connectionSource, Medicinetask.class);
            TableUtils.createTable(connectionSource, Medrecord.class);
            TableUtils.createTable(connectionSource, bean_knowledge.class);
            TableUtils.createTable(connectionSource, DocTime.class);
            TableUtils.createTable(connectionSource, DocQuick.class);
            TableUtils.createTable(connectionSource, DocTask.class);
            TableUtils.createTable(connectionSource, PhotoInfo.class);
            TableUtils.createTable(connectionSource, XindianReport.class);
            TableUtils.createTable(connectionSource,PayChat.class);

            TableUtils.createTable(connectionSource, FriendnotiBean.class);


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有表后重新创建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {

            // The true flag ignores errors, so dropping a table that was never created does not
            // stop the rest.
            TableUtils.dropTable(connectionSource, Walkrecord.class, true);
            TableUtils.dropTable(connectionSource, Measurerecord.class, true);
            TableUtils.dropTable(connectionSource, Medicinetask.class, true);
            TableUtils.dropTable(connectionSource, Medrecord.class, true);
            TableUtils.dropTable(connectionSource, bean_knowledge.class, true);
            TableUtils.dropTable(connectionSource, DocTime.class, true);
            TableUtils.dropTable(connectionSource, DocQuick.class, true);
            TableUtils.dropTable(connectionSource, DocTask.class, true);
            TableUtils.dropTable(connectionSource, PhotoInfo.class, true);
            TableUtils.dropTable(connectionSource, XindianReport.class, true);
            TableUtils.dropTable(connectionSource, PayChat.class, true);
            TableUtils.dropTable(connectionSource, FriendnotiBean.class, true);




            // Tables are recreated empty from the current entity classes; no rows are carried over
            // from the old version.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对象
     */
    public synchronized static DataBaseHelper getHelper(Context context) {
        // The static method is already synchronized, so the inner double check adds nothing
        // further. Only the first call's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null)
                    instance = new DataBaseHelper(context);
            }
        }

        return instance;
    }
    /**
     * Every typed getter follows this pattern: the Dao is fetched once through getDao and kept in
     * its field, and SQLException from the first fetch is passed on to the caller.
     */
    public Dao<FriendnotiBean, Integer> getFriendNotiDao() throws SQLException {
        if (FriendReqDao == null) {
            FriendReqDao = getDao(FriendnotiBean.class);
        }

        return FriendReqDao;
    }

    public Dao<PayChat,Integer> getPayChatDao() throws SQLException {
        if (PaychatDao==null){
            PaychatDao=getDao(PayChat.class);
        }
        return PaychatDao;
    }

    public Dao<XindianReport, Integer> getXinDianDao() throws SQLException {
        if (XinDianDao == null) {
            XinDianDao = getDao(XindianReport.class);
        }
        return XinDianDao;
    }

    public Dao<DocTask, Integer> getDocTaskDao() throws SQLException {
        if (DocTaskDao == null) {
            DocTaskDao = getDao(DocTask.class);
        }
        return DocTaskDao;
    }

    public Dao<PhotoInfo, Integer> getPhotoDao() throws SQLException {
        if (PhotoDao == null) {
            PhotoDao = getDao(PhotoInfo.class);
        }
        return PhotoDao;
    }

    public Dao<DocQuick, Integer> getDocQuickDao() throws SQLException {
        if (DocQuickDao == null) {
            DocQuickDao = getDao(DocQuick.class);
        }
        return DocQuickDao;
    }

    public Dao<DocTime, Integer> getDocTimeDao() throws SQLException {
        if (DocTimeDao == null) {
            DocTimeDao = getDao(DocTime.class);
        }
        return DocTimeDao;
    }

    public Dao<Walkrecord, Integer> getWalkDao() throws SQLException {
        if (walkDao == null) {
            walkDao = getDao(Walkrecord.class);
        }

        return walkDao;
    }

    public Dao<Medicinetask, Integer> getMedTaskDao() throws SQLException {
        if (MedtaskDao == null) {
            MedtaskDao = getDao(Medicinetask.class);
        }

        return MedtaskDao;
    }

    public Dao<Medrecord, Integer> getMedDao() throws SQLException {
        if (MedDao == null) {
            MedDao = getDao(Medrecord.class);
        }

        return MedDao;
    }

    public Dao<Measurerecord, Integer> getMeasureDao() throws SQLException {
        if (MeasureDao == null) {
            MeasureDao = getDao(Measurerecord.class);
        }

        return MeasureDao;
    }

    public Dao<bean_knowledge, Integer> getKnoDao() throws SQLException {
        if (KnoDao == null) {
            KnoDao = getDao(bean_knowledge.class);
        }

        return KnoDao;
    }


    /**
     * Synchronized so two threads cannot both miss the map and create a Dao for the same class at
     * once.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // This covers a missing key and a null stored value alike; the parent's Dao is then cached
        // under the simple name.
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        // After the parent closes, walkDao is cleared so the next getWalkDao call fetches it again
        // through getDao.
        super.close();

        walkDao = null;

    }
}
