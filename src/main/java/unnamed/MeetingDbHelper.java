/*
 * Defines the SQLite schema behind MeetingDatabase and fills the reference tables when the
 * database file is first created. SQLiteOpenHelper calls onCreate on the first getReadableDatabase
 * or getWritableDatabase of a new file. It calls onUpgrade when the version passed in is higher
 * than the stored one. onCreate makes six tables inside one transaction, then seeds the ordered
 * branch list and the city list that queryBranches and queryCities read.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 
 * 本地数据库
 *
 */
public class MeetingDbHelper extends SQLiteOpenHelper {

	/**
	 * Name and version come from MeetingDatabase; a null factory gives the default cursor type.
	 */
	public MeetingDbHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Everything up to setTransactionSuccessful belongs to one transaction, so the six tables
		// and all seed rows are committed together.
		db.beginTransaction();

		// 创建历史记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS meeting_view_history(id integer primary key," +
				"branch_id integer," +
				"branch_name  varchar," +
				"meeting_id integer," +
				"meeting_name varchar," +
				"meeting_thumb varchar," +
				"meeting_begintime integer," +
				"meeting_location varchar, " +
				"view_location varchar,"+
				"time varchar"+
				")"); 
		
		// 创建收藏表
		db.execSQL("CREATE TABLE IF NOT EXISTS mark(id integer primary key," +
				"branch_id integer," +
				"branch_name  varchar," +
				"type integer," +
				"sub_type integer," +
				"content_id integer," +
				"content_sub_id integer, "+
				"title varchar," +
				"conten_date varchar," +
				"thumb varchar,"+
				"time varchar"+
				")");
		
		// 创建科室表
		db.execSQL("CREATE TABLE IF NOT EXISTS user_branch(" +
				"id integer primary key," +
				"branch_id integer," +
				"branch_name varchar," +
				"order_id integer," +
				" userid varchar" +
				")");
		
		// Holds serialized data per cache type; saveCache writes time as epoch milliseconds into
		// this varchar column and deletes older rows of the same type.
		db.execSQL("CREATE TABLE IF NOT EXISTS cache_data(" +
				"id integer primary key," +
				" type varchar," +
				"data varchar," +
				"time varchar," +
				"userid varchar"+
				")");
		// Read only by queryCities; city_id is returned as the option id and pinyin sets the sort
		// order.
		db.execSQL("CREATE TABLE IF NOT EXISTS data_meeting_city(" +
				"id integer primary key," +
				" city_id integer," +
				" city_name varchar," +
				"pinyin varchar" +
				")");
		
		// queryCurrentUser looks here for the row with is_current=1; this method seeds no users,
		// so the table starts empty and that query returns null.
		db.execSQL("CREATE TABLE IF NOT EXISTS users(id integer primary key," +
				"userid varchar," +
				"nick varchar," +
				"email varchar," +
				"token varchar," +
				"token_secret varchar," +
				"is_current integer," +
				"time varchar" +
				")");
		
		// Values follow the table's column order: id, branch_id, branch_name, order_id, userid.
		// Each of these branches gets an order_id one above its branch_id, so rows 1 to 28 fill
		// order_id 2 to 29.
		db.execSQL("INSERT INTO user_branch VALUES(1,1,'心血管内科',2,null)");
		db.execSQL("INSERT INTO user_branch VALUES(2,2,'神经内科',3,null)");
		db.execSQL("INSERT INTO user_branch VALUES(3,3,'消化科',4,null)");
		db.execSQL("INSERT INTO user_branch VALUES(4,4,'肝病科',5,null)");
		db.execSQL("INSERT INTO user_branch VALUES(5,5,'内分泌科',6,null)");
		db.execSQL("INSERT INTO user_branch VALUES(6,6,'肿瘤科',7,null)");
		db.execSQL("INSERT INTO user_branch VALUES(7,7,'血液科',8,null)");
		db.execSQL("INSERT INTO user_branch VALUES(8,8,'精神科',9,null)");
		db.execSQL("INSERT INTO user_branch VALUES(9,9,'呼吸科',10,null)");
		db.execSQL("INSERT INTO user_branch VALUES(10,10,'肾内科',11,null)");
		db.execSQL("INSERT INTO user_branch VALUES(11,11,'风湿免疫科',12,null)");
		db.execSQL("INSERT INTO user_branch VALUES(12,12,'感染科',13,null)");
		db.execSQL("INSERT INTO user_branch VALUES(13,13,'普通外科',14,null)");
		db.execSQL("INSERT INTO user_branch VALUES(14,14,'神经外科',15,null)");
		db.execSQL("INSERT INTO user_branch VALUES(15,15,'胸心外科',16,null)");
		db.execSQL("INSERT INTO user_branch VALUES(16,16,'泌尿外科',17,null)");
		db.execSQL("INSERT INTO user_branch VALUES(17,17,'骨科',18,null)");
		db.execSQL("INSERT INTO user_branch VALUES(18,18,'整形外科',19,null)");
		db.execSQL("INSERT INTO user_branch VALUES(19,19,'麻醉科',20,null)");
		db.execSQL("INSERT INTO user_branch VALUES(20,20,'妇产科',21,null)");
		db.execSQL("INSERT INTO user_branch VALUES(21,21,'儿科',22,null)");
		db.execSQL("INSERT INTO user_branch VALUES(22,22,'眼科',23,null)");
		db.execSQL("INSERT INTO user_branch VALUES(23,23,'耳鼻咽喉科',24,null)");
		db.execSQL("INSERT INTO user_branch VALUES(24,24,'口腔科',25,null)");
		db.execSQL("INSERT INTO user_branch VALUES(25,25,'皮肤性病科',26,null)");
		db.execSQL("INSERT INTO user_branch VALUES(26,26,'急诊/重症',27,null)");
		db.execSQL("INSERT INTO user_branch VALUES(27,27,'影像科',28,null)");
		db.execSQL("INSERT INTO user_branch VALUES(28,28,'检验科',29,null)");
		// This row takes order_id 1, which puts it first in the ascending order of queryBranches
		// and completes a gap-free run from 1 to 29, matching the position-plus-one arithmetic of
		// updateBranchOrder.
		db.execSQL("INSERT INTO user_branch VALUES(29,9999,'业内新闻',1,null)");
		
		// Values are id, city_id, city_name and pinyin; the 39 rows are listed by queryCities
		// sorted on the pinyin value, not by id.
		db.execSQL("INSERT INTO data_meeting_city VALUES(1,16,'北京','beijing')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(2,427,'天津','tianjin')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(3,233,'大连','dalian')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(4,104,'石家庄','shijiazhuang')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(5,297,'太原','taiyuan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(6,242,'沈阳','shengyang')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(7,133,'哈尔滨','haerbin')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(8,192,'长春','changchun')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(9,312,'上海','shanghai')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(10,200,'南京','nanjing')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(11,195,'杭州','hangzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(12,205,'苏州','suzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(13,269,'济南','jinan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(14,208,'无锡','wuxi')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(15,276,'青岛','qingdao')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(16,399,'宁波','ningbo')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(17,6,'合肥','hefei')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(18,35,'福州','fuzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(19,198,'昆山','kunshan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(20,223,'南昌','nanchang')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(21,193,'常州','changzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(22,394,'嘉兴','jiaxing')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(23,287,'烟台','yantai')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(24,57,'广州','guangzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(25,65,'深圳','shenzhen')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(26,55,'佛山','foshang')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(27,176,'长沙','changsha')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(28,54,'东莞','dongguan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(29,71,'珠海','zhuhai')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(30,70,'中山','zhongshan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(31,42,'厦门','xiamen')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(32,87,'海口','haikou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(33,333,'成都','chengdu')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(34,347,'重庆','chongqing')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(35,153,'武汉','wuhan')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(36,129,'郑州','zhengzhou')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(37,307,'西安','xian')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(38,381,'昆明','kunming')");
		db.execSQL("INSERT INTO data_meeting_city VALUES(39,82,'贵阳','guiyang')");

		// Marks the work as done, so endTransaction below commits it instead of rolling it back.
		db.setTransactionSuccessful();

		db.endTransaction();

		Log.d("Database", "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only logs and changes no table, so a raised version keeps the existing schema and data
		// as they are.
		Log.d("Database", "onUpgrade");
    }
	

}
