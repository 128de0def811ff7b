/*
 * Stores and reads the app's local SQLite data: marks (favorites), meeting view history, a
 * per-type cache, the ordered branch list, the city list and the current user. Each data method
 * takes a readable or writable database from the shared MeetingDbHelper and runs one query or a
 * few statements. It copies any cursor rows into plain objects and closes both cursor and database
 * before returning, so no connection is held between calls. Inserts for marks and view history
 * first call the matching has-method, so duplicates are skipped and 0 is returned.
 * MeetingDbHelper.onCreate creates and seeds the tables themselves.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 本地数据库（缓存、历史记录、书签）
 *
 */
public class MeetingDatabase {

    /**
     * Each method reassigns this to the database it has just opened and closes it before
     * returning, so between calls it refers to a closed database.
     */
    private SQLiteDatabase db;
    private MeetingDbHelper helper;
    
    /**
     * File name and schema version handed to the helper; raising dbVersion makes SQLiteOpenHelper
     * call onUpgrade on an existing database file.
     */
    private static String dbName = "kingyee_meeting.db";
    private static int dbVersion = 1;
    
    public MeetingDatabase(Context context) {
    	// Only builds the helper; no file is opened until a method calls getReadableDatabase or
    	// getWritableDatabase, and that first open of a new file runs onCreate.
    	helper = new MeetingDbHelper(context, dbName, null, dbVersion); 
	}    
    
    
    /**
     * Returns the new row id, or 0 when an equal mark already exists. The duplicate key is type
     * plus contentId plus contentSubId, matching hasMark and deleteMarkByContent.
     */
    public long addMark(FavoriteRecord record)
    {
    	// Stays 0 when the mark already exists, which callers can tell apart from a real row id
    	// (SQLiteDatabase.insert returns -1 on failure).
    	long result =0;
    	// Callers pass contentId and contentSubId in this order to find or delete the mark.
    	if(!hasMark(record.getType(),record.getContentId(),record.getContentSubId())){//取消同收藏的重复记录
	    	ContentValues v =new ContentValues();
	    	v.put("branch_id", record.getBranchId());
	    	v.put("branch_name", record.getBranchName());
	    	v.put("type", record.getType());
	    	v.put("sub_type", record.getSubType());
	    	v.put("content_id", record.getContentId());
	    	v.put("content_sub_id", record.getContentSubId());
	    	v.put("title", record.getTitle());
	    	v.put("thumb", record.getThumb());
	    	v.put("time", record.getTime());
	    	// Opened only after hasMark has closed its own connection.
	    	db =helper.getWritableDatabase();
	    	result = db.insert("mark", null, v);
	    	db.close();
    	}
    	return result;
    }
    
    /**
     * True when at least one mark row matches all three keys; the ids are bound as strings, and
     * the integer affinity of these columns makes them compare equal to the stored numbers.
     */
    public boolean hasMark(int type,long contentId,long contentSubId){
    	db =helper.getReadableDatabase();
    	Cursor c =db.query("mark", new String[]{"id"}, "type=? AND content_id=? AND content_sub_id=?",
    			    new String[]{String.valueOf(type),String.valueOf(contentId),String.valueOf(contentSubId)}, null, null, null);
    	boolean result =c.moveToFirst();
    	c.close();
        db.close();
    	return result;
    }
    
    /**
     * 查询收藏列表
     */
    public ArrayList queryMarks(Integer type,Integer branchID,Integer contentId,Integer position,Integer limit)
    {
    	StringBuilder sb =new StringBuilder(120);
    	sb.append("SELECT * FROM mark");
    	// 1=1 lets each optional filter below begin with AND, whichever of them are present.
    	sb.append(" WHERE 1=1 ");
    	if(type!=null) sb.append(" AND type="+type);
    	if(branchID!=null) sb.append(" AND branch_id="+branchID);
    	if(contentId!=null) sb.append(" AND content_id="+contentId);
    	sb.append(" ORDER BY id DESC ");
    	// SQLite reads LIMIT a,b as offset a and count b; for example position 20 and limit 10
    	// return the 21st to 30th newest marks. Paging applies only when both are given, otherwise
    	// all matching rows come back.
    	if(position!=null&&limit!=null){
    		sb.append(" LIMIT "+position+","+limit);
    	}
    	ArrayList records =new ArrayList();
    	db =helper.getReadableDatabase();
    	Cursor c =db.rawQuery(sb.toString(), null);
    	// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
    	// not run and an empty list is returned.
    	c.moveToFirst();
    	while(!c.isAfterLast()){
    		FavoriteRecord record =new FavoriteRecord();
    		// Only id, type, the two content ids, title and thumb are copied; branch, sub_type and
    		// time stay unset on the returned records.
    		record.setItemId(c.getInt(c.getColumnIndex("id")));
    		record.setType(c.getInt(c.getColumnIndex("type")));
    		record.setContentId(c.getLong(c.getColumnIndex("content_id")));
    		record.setContentSubId(c.getLong(c.getColumnIndex("content_sub_id")));
    		record.setTitle(c.getString(c.getColumnIndex("title")));
    		record.setThumb(c.getString(c.getColumnIndex("thumb")));
    		records.add(record);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	return records;
    }
    
    /**
     * Deletes by the primary key and returns the number of rows removed, 0 or 1.
     */
    public int deleteMark(long itemId)
    {
    	db =helper.getWritableDatabase();
    	int result =db.delete("mark","id=?",new String[]{String.valueOf(itemId)});
    	db.close();
    	return result;
    }
    
    /**
     * Removes every mark with this type and content pair, using the same key as hasMark, and
     * returns how many were removed.
     */
    public int deleteMarkByContent(int type ,long contentId,long contentSubId)
    {
    	db =helper.getWritableDatabase();
    	int result =db.delete("mark", "type=? AND content_id=? AND content_sub_id=?",
    			                new String[]{String.valueOf(type),
    			                              String.valueOf(contentId),String.valueOf(contentSubId)});
    	db.close();
    	return result;
    }
   
    /** 分科列表 */
    public ArrayList queryBranches(String keyword, Integer position, Integer pageSize){        
    	StringBuilder sb =new StringBuilder(120);
    	String[] args = null;
    	sb.append("SELECT * FROM user_branch");
    	// The keyword is bound as a parameter and wrapped in % so it matches anywhere in
    	// branch_name; a null or empty keyword lists all branches.
    	if(!TextUtils.isEmpty(keyword)) {
    		sb.append(" WHERE branch_name LIKE ? ");
    		args = new String[]{"%"+keyword+"%"};
    	}    	
    	// order_id holds the user's chosen order, which updateBranchOrder rewrites.
    	sb.append(" ORDER BY order_id ASC");
    	if(position!=null&&pageSize!=null){
    		sb.append(" LIMIT "+position+","+pageSize);
    	}
    	
    	ArrayList records =new ArrayList();
    	db =helper.getReadableDatabase();
    	Cursor c =db.rawQuery(sb.toString(), args);
    	c.moveToFirst();    	 
    	// Column 1 is branch_id in the user_branch layout, so reading stops at the end or at the
    	// first row whose branch_id is null.
    	while(!c.isAfterLast()&&c.getString(1)!=null){
    		BranchItem item =new BranchItem();
    		// The row's primary key is passed as text to setRemark.
    		item.setRemark(c.getString(c.getColumnIndex("id")));
    		item.setBranchId(c.getInt(c.getColumnIndex("branch_id")));
    		item.setBranchTitle(c.getString(c.getColumnIndex("branch_name")));   	
    		records.add(item);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	 
    	return records;
    }
    
    /** 用户当前登录用户 */
    public CurrentUser queryCurrentUser() {
    	CurrentUser user = null;
    	db =helper.getReadableDatabase();
    	
    	// Only the first row with is_current=1 is read; null is returned when there is none.
    	Cursor c =db.rawQuery("SELECT * FROM users WHERE is_current=1", null);
    	if(c.moveToFirst()) {
    		user =new CurrentUser();
    		user.setId(c.getString(c.getColumnIndex("id")));
    		user.setUserId(c.getString(c.getColumnIndex("userid")));
    		user.setNick(c.getString(c.getColumnIndex("nick")));
    		user.setToken(c.getString(c.getColumnIndex("token")));
    		user.setTokenSecret(c.getString(c.getColumnIndex("token_secret")));
    	}
    	c.close();
    	db.close();
    	
    	return user;
    }

    /** 调整分科顺序 */
    public void updateBranchOrder(int branchId, int newPos, int oldPos) {
    	// The arithmetic treats order_id as position plus one. Moving up from oldPos 4 to newPos 1
    	// shifts order_id 2..4 to 3..5, then gives the moved branch order_id 2. Moving down from
    	// oldPos 1 to newPos 3 shifts order_id 2..4 to 1..3, which includes the moved row, then
    	// sets that row to 4.
    	final String updateSql;  
    	final Object[] updateArgs;
    	
        if (newPos < oldPos) {  
            updateSql = 
            	"UPDATE user_branch SET order_id=order_id+1 " +
            	"WHERE order_id>? AND order_id<=?";
            updateArgs = new Object[]{newPos, oldPos};
        } else {  
            updateSql = 
            	"UPDATE user_branch SET order_id=order_id-1 " +
            	"WHERE order_id>? AND order_id<=?";
            updateArgs = new Object[]{oldPos, newPos + 1};
        }
        
        final String updateSql2 =
        	"UPDATE user_branch SET order_id="+(newPos+1)+" " +
        	"WHERE branch_id="+branchId;
        
        db =helper.getWritableDatabase();
        // The shift must run before updateSql2: when moving up, the new order_id newPos+1 lies
        // inside the shifted range and would be bumped again if it were set first.
        db.execSQL(updateSql, updateArgs);
        db.execSQL(updateSql2);
        db.close();
    }
    
    /** 保存缓存 */
    public void saveCache(String type, String data) {
    	// One timestamp serves both the new row and the delete bound, so the row just inserted,
    	// whose time equals now, is kept while older rows of the same type are removed.
    	final long now =System.currentTimeMillis();
    	ContentValues v =new ContentValues();
    	v.put("type", type);
    	v.put("data", data);
    	v.put("time", now);
    	db =helper.getWritableDatabase();
    	db.insert("cache_data", null, v);
    	// 删除该类型在当前时间之前的缓存，即删除之前存的旧数据
    	db.delete("cache_data", "type=? AND time<?", new String[]{String.valueOf(type), String.valueOf(now)});
    	db.close();
    }
    
    /** 读取缓存 */
    public String loadCache(String type) {
    	String data = null;
    	db =helper.getReadableDatabase();
    	// There is no ORDER BY, so when several rows of the type exist the first one the cursor
    	// yields is returned; null means nothing is cached for the type.
    	Cursor c = db.query("cache_data", new String[]{"data"}, "type=?", new String[]{type}, null, null, null);
    	if(c.moveToFirst()) {
    		data = c.getString(c.getColumnIndex("data"));
    	}
    	
    	c.close();
    	db.close();
    	
    	return data;
    }
    
    /** 会议浏览记录 */
    public long addViewHistory(ViewHistoryRecord record)
    {
    	long result =0;
    	if(!hasViewHistory(record.getMeetingId())){//同一会议只记录一次
	    	ContentValues v =new ContentValues();
	    	v.put("branch_id", record.getBranchId());
	    	v.put("branch_name", record.getBranchName());
	    	v.put("meeting_id", record.getMeetingId());
	    	v.put("meeting_name", record.getMeetingName());
	    	v.put("meeting_thumb", record.getMeetingThumb());
	    	v.put("meeting_begintime", record.getBeginTime());
	    	v.put("meeting_location", record.getLocation());
	    	// The view time is stored as text formatted with this pattern, unlike cache_data,
	    	// which stores milliseconds.
	    	v.put("time", DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
	    	db =helper.getWritableDatabase();
	    	result = db.insert("meeting_view_history", null, v);
	    	db.close();
    	}
    	return result;
    }
    
    /**
     * True when any history row has this meetingId.
     */
    public boolean hasViewHistory(int meetingId){
    	db =helper.getReadableDatabase();
    	Cursor c =db.query("meeting_view_history", new String[]{"id"}, "meeting_id=?",
    			    new String[]{String.valueOf(meetingId)}, null, null, null);
    	boolean result =c.moveToFirst();
    	c.close();
        db.close();
    	return result;
    }
    
    public MeetingInfo findViewHistory(int meetingId) {
    	MeetingInfo mi =null;
    	db =helper.getReadableDatabase();
    	Cursor c =db.query("meeting_view_history", null, "meeting_id=?",
			new String[]{String.valueOf(meetingId)}, null, null, null);
    	// On a fresh cursor moveToNext lands on the first row, so this reads the first match or
    	// leaves mi null.
    	if(c.moveToNext()) {
    		mi = new MeetingInfo();
    		mi.setMeetingId(c.getInt(c.getColumnIndex("meeting_id")));
    		mi.setMeetingName(c.getString(c.getColumnIndex("meeting_name")));
    		mi.setThumb(c.getString(c.getColumnIndex("meeting_thumb")));
    	}
    	c.close();
    	db.close();
    	
    	return mi;
    }
    
    public ArrayList queryViewHistory(Integer position,Integer limit)
    {
    	StringBuilder sb =new StringBuilder(120);
    	sb.append("SELECT * FROM meeting_view_history");
    	// Newest id first; paging follows the same offset,count rule as queryMarks.
    	sb.append(" ORDER BY id DESC ");
    	if(position!=null&&limit!=null){
    		sb.append(" LIMIT "+position+","+limit);
    	}
    	ArrayList records =new ArrayList();
    	db =helper.getReadableDatabase();
    	Cursor c =db.rawQuery(sb.toString(), null);
    	c.moveToFirst();
    	while(!c.isAfterLast()){
    		ViewHistoryRecord record =new ViewHistoryRecord();
    		record.setRecordId(c.getInt(c.getColumnIndex("id")));
    		record.setMeetingId(c.getInt(c.getColumnIndex("meeting_id")));
    		record.setMeetingName(c.getString(c.getColumnIndex("meeting_name")));
    		record.setMeetingThumb(c.getString(c.getColumnIndex("meeting_thumb")));
    		record.setLocation(c.getString(c.getColumnIndex("meeting_location")));
    		// meeting_begintime is read as an int, matching its integer column.
    		record.setBeginTime(c.getInt(c.getColumnIndex("meeting_begintime")));
    		records.add(record);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	return records;
    }
    
    public int deleteViewHistory(long itemId)
    {
    	db =helper.getWritableDatabase();
    	int result =db.delete("meeting_view_history","id=?",new String[]{String.valueOf(itemId)});
    	db.close();
    	return result;
    }
    
    
    /** 城市 */
    public ArrayList queryCities(String keyword) {        
    	StringBuilder sb =new StringBuilder(120);
    	String[] args = null;
    	sb.append("SELECT * FROM data_meeting_city");
    	// Same substring match as queryBranches, here on city_name.
    	if(!TextUtils.isEmpty(keyword)) {
    		sb.append(" WHERE city_name LIKE ? ");
    		args = new String[]{"%"+keyword+"%"};
    	}    	
    	// Ordered by the pinyin column, so cities come back in romanized alphabetical order rather
    	// than by id.
    	sb.append(" ORDER BY pinyin");
    	
    	ArrayList records =new ArrayList();
    	db =helper.getReadableDatabase();
    	Cursor c =db.rawQuery(sb.toString(), args);
    	c.moveToFirst();    	 
    	// Column 1 is city_id; reading stops at the end or at the first row whose city_id is null.
    	while(!c.isAfterLast()&&c.getString(1)!=null){
    		OptionItem item =new OptionItem();
    		item.setOptionId(c.getInt(c.getColumnIndex("city_id")));
    		item.setOptionLabel(c.getString(c.getColumnIndex("city_name")));  	
    		records.add(item);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	 
    	return records;
    }
    
}
