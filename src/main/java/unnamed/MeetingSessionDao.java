/*
 * Stores and queries a meeting's sessions and reports in an SQLite file on external storage
 * through MeetingDatabaseHelper. replaceMeetingData swaps a meeting's rows for ones parsed from
 * JSON in one transaction. The search, list and count methods build SQL from optional filters and
 * map cursor rows to SessionInfo, ReportInfo or strings. markMine and unmarkMine flip the is_mine
 * flag on reports. Each method gets a handle from the helper into the shared database field and
 * closes it before returning, so the helper reopens the file on the next call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 本地sqlite数据库，会议日程处理
 *
 */
public class MeetingSessionDao {
	
	/**
	 * The schema version given to the helper; raising it routes an existing file through the
	 * helper's onUpgrade.
	 */
	private static int dbVersion = 1;
	private SQLiteDatabase database = null;
	/**
	 * Stays null when the card is not mounted at construction, so every method then fails with
	 * NullPointerException; DataProvider.getDatabase checks the mount before creating the DAO.
	 */
	private MeetingDatabaseHelper helper = null;
	private final String dbPath = AppEnvironment.getExternalStorageDirectory() + "/" + "vendor_meeting" + "/db/" ;
	
	public MeetingSessionDao(Context context) {
		if( AppEnvironment.isSdCardMounted() ) {
			FileUtils.getMeetingDir("db");
			helper = new MeetingDatabaseHelper( context, dbPath, "kingyee_meeting_offline.db", null, dbVersion );
		}
	}
	
	/**
	 * 删除已有数据，保存新的会议日程和论文数据
	 * @param JSONArray sessions
	 * @param JSONArray reports
	 */
	public void replaceMeetingData( int meetingId,JSONArray sessions, JSONArray reports ) {
		// Both arrays must be non-empty; otherwise the stored rows for the meeting are left
		// untouched.
		if( sessions == null || sessions.length() == 0 || reports == null || reports.length() == 0 ) {
			return;
		}
		
		database = helper.getWritableDatabase();
		// The deletes and inserts share one transaction, so they commit together.
		database.beginTransaction();
		
		String xOperator = "=?";
		String xTableSession = "meeting_session_info";
		String xTableReport = "meeting_session_report";
		
		//删除原有数据
		String args[] = { String.valueOf( meetingId ) };
		// Only the given meeting's rows are removed; other meetings stay.
		database.delete( xTableSession, "meeting_id" + xOperator, args );
		database.delete( xTableReport, "meeting_id" + xOperator, args );

		//导入新数据
		
		//日程数据
		for(int i = 0; i < sessions.length(); i++) {
			SessionInfo session = new SessionInfo( sessions.optJSONObject(i) );
			ContentValues values = new ContentValues();
			values.put( "session_id", session.getSessionId() );
			values.put( "meeting_id", meetingId );
			values.put( "session_date", session.getSessionDate() );
			String rangeTime = session.getRangeTime();
			if( !TextUtils.isEmpty(rangeTime) ) {
				// Two compact ranges are rewritten for display: "0700~1200" becomes "7:00~12:00"
				// and "1200~1800" becomes "12:00~18:00"; other values pass through unchanged.
				rangeTime = rangeTime.replaceAll("0700~1200", "7:00~12:00").replaceAll("1200~1800", "12:00~18:00");
			}
			values.put( "session_range_time", rangeTime );
			values.put( "session_detail_starttime", session.getDetailStartTime() );
			values.put( "session_detail_endtime", session.getDetailEndTime() );
			values.put( "session_subject", session.getSubject() );
			values.put( "session_place", session.getPlace() );
			// session_id is the primary key, so an id already stored for another meeting makes
			// insert fail, returning -1 and dropping that row.
			database.insert( xTableSession, null, values );
		}
		
		// 论文数据
		for(int i = 0; i < reports.length(); i++) {
			ReportInfo report = new ReportInfo( reports.optJSONObject(i) );
			String subject = report.getSubject();
			if( TextUtils.isEmpty( subject) ) {
				// Reports without a subject are not stored. is_mine is never written, so every
				// replaced report starts with is_mine NULL and earlier marks are lost.
				continue;
			}
			ContentValues values = new ContentValues();
			values.put( "meeting_id", meetingId );
			values.put( "session_id", report.getSessionId() );
			values.put( "report_id", report.getReportId() );
			values.put( "report_starttime", report.getStartTime() );
			values.put( "report_endtime", report.getEndTime() );
			values.put( "report_speaker", report.getSpeaker() );
			values.put( "report_subject", subject.trim() );
			database.insert( xTableReport, null, values );
		}
		
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
	}
	
	/**
	 * 搜索日程
	 * @param params
	 * @return ArrayList
	 */
	public ArrayList searchSessions(HashMap params) {
		// Missing parameters yield null, not an empty list, so callers must check.
		if( params == null || params.isEmpty() ) {
			return null;
		}
		// Values must be boxed Integer and String; other types fail the cast with
		// ClassCastException.
		Integer meetingId = (Integer)params.get("meeting_id");
		if( meetingId == null || meetingId <= 0 ) {
			return null;
		}
		Integer isMine = (Integer)params.get("is_mine");
		String subject = (String)params.get("session_subject");
		String speaker = (String)params.get("report_speaker");
		
			ArrayList<String> args = new ArrayList<String>();
			StringBuilder sql = new StringBuilder( 3 * 40 );
			sql.append(" SELECT ");
			sql.append(" t1.session_id,t1.meeting_id,t1.session_date,session_range_time,session_detail_starttime,session_detail_endtime, ");
			sql.append(" t1.session_subject,t1.session_place ");
			sql.append(" FROM ");
			sql.append( "meeting_session_info" ).append( " AS t1, " );
			sql.append( "meeting_session_report" ).append( " AS t2 " );
			// This is an inner join, so a session with no reports never appears.
			sql.append(" WHERE t1.session_id=t2.session_id ");
			sql.append(" AND t1.meeting_id=" + meetingId); 
			if( isMine != null && isMine.intValue() > 0 ) {
				// is_mine filters only when positive: 1 keeps sessions with at least one marked
				// report, while 0 or null applies no filter.
				sql.append(" AND t2.is_mine=" + isMine); 
			}
			if( !TextUtils.isEmpty(subject) ) {
				sql.append(" AND t1.session_subject LIKE ? ");
				// The term is wrapped for substring matching, so "heart" becomes "%heart%", passed
				// as a bound argument.
				args.add("%" + subject + "%");
			}
			if( !TextUtils.isEmpty(speaker) ) {
				sql.append(" AND t2.report_speaker LIKE ? ");
				args.add("%" + speaker + "%");
			}
			// Grouping by session collapses the one row per matching report into one row per
			// session.
			sql.append(" GROUP BY t1.session_id "); 
			sql.append(" ORDER BY session_date ASC,session_detail_starttime ASC ");
			
			ArrayList datas = new ArrayList();
			database = helper.getReadableDatabase();
			// Only the LIKE terms are bound; the ids and is_mine are numbers appended to the SQL
			// text.
			Cursor cursor = database.rawQuery( sql.toString(), args.toArray(new String[args.size()]) );
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while( !cursor.isAfterLast() ){
				SessionInfo entity = new SessionInfo();
				entity.setSessionId(cursor.getInt(cursor.getColumnIndex("session_id")));
				entity.setMeetingId(cursor.getInt(cursor.getColumnIndex("meeting_id")));
				entity.setSubject( cursor.getString(cursor.getColumnIndex("session_subject")) );
				entity.setSessionDate( cursor.getInt(cursor.getColumnIndex("session_date")) );
				entity.setPlace( cursor.getString(cursor.getColumnIndex("session_place")) );
				entity.setRangeTime( cursor.getString(cursor.getColumnIndex("session_range_time")) );
				entity.setDetailStartTime( cursor.getInt(cursor.getColumnIndex("session_detail_starttime")) );
				entity.setDetailEndTime( cursor.getInt(cursor.getColumnIndex("session_detail_endtime")) );
				datas.add( entity );
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
			return datas;
	}
	
	/**
	 * 搜索日程 
	 * @param meetingId
	 * @param sessionId
	 * @return SessionInfo
	 */
	public SessionInfo getSession(int meetingId, int sessionId) {
		SessionInfo session = null;
		
		database = helper.getReadableDatabase();
		// Both ids are bound as strings; the integer affinity of those columns lets them match
		// stored integers.
		Cursor cursor = database.query(
				"meeting_session_info",
				null,
				"meeting_id=? AND session_id=?",
				new String[]{ String.valueOf(meetingId), String.valueOf(sessionId) },
				null,
				null,
				null
				);
		
		// At most one row can match since session_id is the primary key; with none the method
		// returns null.
		if( cursor.moveToNext() ) {
			session = new SessionInfo();
			session.setSessionId(cursor.getInt(cursor.getColumnIndex("session_id")));
			session.setMeetingId(cursor.getInt(cursor.getColumnIndex("meeting_id")));
			session.setSubject( cursor.getString(cursor.getColumnIndex("session_subject")) );
			session.setSessionDate( cursor.getInt(cursor.getColumnIndex("session_date")) );
			session.setPlace( cursor.getString(cursor.getColumnIndex("session_place")) );
			session.setRangeTime( cursor.getString(cursor.getColumnIndex("session_range_time")) );
			session.setDetailStartTime( cursor.getInt(cursor.getColumnIndex("session_detail_starttime")) );
			session.setDetailEndTime( cursor.getInt(cursor.getColumnIndex("session_detail_endtime")) );
		}
		cursor.close();
		database.close();
		
		return session;
	}

	/**
	 * 搜索论文
	 * @param params
	 * @return ArrayList
	 */
	public ArrayList searchReports(HashMap params) {
		if( params == null || params.isEmpty() ) {
			return null;
		}
		
		Integer meetingId = (Integer)params.get("meeting_id");
		Integer sessionId = (Integer)params.get("session_id");
		String speaker = (String)params.get("report_speaker");
		Integer isMine = (Integer)params.get("is_mine");
		String orderStr = (String)params.get("order_str");
		
			ArrayList<String> args = new ArrayList<String>();
			StringBuilder sql = new StringBuilder( 3 * 40 );
			sql.append(" SELECT ");
			// Here t1 is the report table, the reverse of searchSessions.
			sql.append(" t1.meeting_id,t1.session_id ");
			sql.append(" ,report_id, report_starttime,report_endtime ");
			sql.append(" ,report_subject,report_speaker ");
			sql.append(" ,t2.session_date,t2.session_place ");
			sql.append(" FROM ");
			sql.append( "meeting_session_report" ).append( " AS t1 " );
			sql.append( ",meeting_session_info" ).append( " AS t2 " );
			sql.append(" WHERE t1.session_id=t2.session_id ");
			
			// Each filter is optional; with none set, reports of every meeting are returned.
			if( meetingId != null && meetingId.intValue() > 0 ) {
				sql.append(" AND t1.meeting_id=" + meetingId); 
			}
			if( sessionId != null && sessionId.intValue() > 0 ) {
				sql.append(" AND t1.session_id=" + sessionId); 
			}
			if( !TextUtils.isEmpty(speaker) ) {
				sql.append(" AND t1.report_speaker=?"); 
				args.add(speaker);
			}
			if( isMine != null && isMine.intValue() > 0 ) {
				sql.append(" AND t1.is_mine=" + isMine); 
			}
			
			// Without an order string, reports sort by start time. Otherwise the string is placed
			// as is before COLLATE LOCALIZED, so "report_speaker" sorts by speaker name in the
			// database locale.
			if( orderStr == null ) {
				sql.append(" ORDER BY report_starttime ASC ");
			}else{
				sql.append(" ORDER BY " + orderStr + " COLLATE LOCALIZED ASC ");
			}
			
			ArrayList datas = new ArrayList();
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery( sql.toString(), args.toArray(new String[args.size()]) );
			cursor.moveToFirst();
			while( !cursor.isAfterLast() ){
				ReportInfo entity = new ReportInfo();
				entity.setSequence(cursor.getInt(cursor.getColumnIndex("meeting_id")));
				entity.setReportId( cursor.getInt(cursor.getColumnIndex("report_id")) );
				entity.setSubject( cursor.getString(cursor.getColumnIndex("report_subject")) );
				entity.setSpeaker( cursor.getString(cursor.getColumnIndex("report_speaker")) );
				entity.setStartTime( cursor.getInt(cursor.getColumnIndex("report_starttime")) );
				entity.setEndTime( cursor.getInt(cursor.getColumnIndex("report_endtime")) );
				// The loop reuses sessionId, so the filter value read earlier is overwritten by
				// each row's id.
				sessionId = cursor.getInt(cursor.getColumnIndex("session_id"));
				entity.setSessionId( sessionId );
				// The attached SessionInfo carries only id, date and place; its other fields keep
				// their defaults.
				SessionInfo session = new SessionInfo();
				session.setSessionId( sessionId );
				session.setSessionDate( cursor.getInt(cursor.getColumnIndex("session_date")) );
				session.setPlace( cursor.getString(cursor.getColumnIndex("session_place")) );
				entity.setSession( session );
				datas.add( entity );
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
			return datas;
	}
	
	/**
	 * 会议日程列表
	 * @param meetingId
	 * @param subject
	 * @return ArrayList
	 */
	public ArrayList listSessions(int meetingId, String subject) {
		ArrayList datas = new ArrayList();
	
			ArrayList<String> args = new ArrayList<String>();
			StringBuilder sql = new StringBuilder( 3 * 40 );
			sql.append(" SELECT session_id,session_subject,session_date,session_place,session_detail_starttime,session_detail_endtime");
			sql.append(" FROM ");
			sql.append( "meeting_session_info" );
			// There is no join here, so sessions without reports are listed too, unlike in
			// searchSessions.
			sql.append(" WHERE meeting_id=" + meetingId); 
			if( !TextUtils.isEmpty( subject) ) {
				sql.append(" AND session_subject LIKE ? "); 
				args.add("%" + subject + "%");
			}
			sql.append(" ORDER BY session_date ASC,session_detail_starttime ASC ");
			database = helper.getReadableDatabase();
			// args holds at most one value, the wrapped subject.
			Cursor cursor = database.rawQuery( sql.toString(), args.toArray(new String[args.size()]) );
			cursor.moveToFirst();
			while( !cursor.isAfterLast() ){
				SessionInfo session = new SessionInfo();
				session.setSessionId( cursor.getInt(cursor.getColumnIndex("session_id")) );
				session.setSubject( cursor.getString(cursor.getColumnIndex("session_subject")) );
				session.setSessionDate( cursor.getInt(cursor.getColumnIndex("session_date")) );
				session.setPlace( cursor.getString(cursor.getColumnIndex("session_place")) );
				session.setDetailStartTime( cursor.getInt(cursor.getColumnIndex("session_detail_starttime")) );
				session.setDetailEndTime( cursor.getInt(cursor.getColumnIndex("session_detail_endtime")) );
				datas.add( session );
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
			return datas;
	}
	
	/**
	 * 会议中出现的演讲者
	 * @param meetingId
	 * @return ArrayList String
	 */
	public ArrayList listSpeakers(int meetingId, String speaker) {
		ArrayList<String> speakers = new ArrayList<String>();
	
			ArrayList<String> args = new ArrayList<String>();
			StringBuilder sql = new StringBuilder( 3 * 40 );
			// DISTINCT plus the null and empty checks give each non-blank speaker name once.
			sql.append( " SELECT DISTINCT(report_speaker) AS report_speaker FROM ");
			sql.append( "meeting_session_report" ).append( " AS t1 " );
			sql.append( ",meeting_session_info" ).append( " AS t2 " );
			sql.append(" WHERE t1.session_id=t2.session_id ");
			// The meeting is taken from the session table, so only reports tied to a stored
			// session count.
			sql.append(" AND t2.meeting_id=" + meetingId); 
			sql.append(" AND t1.report_speaker IS NOT NULL ");
			sql.append(" AND t1.report_speaker <> '' ");
			if( !TextUtils.isEmpty( speaker) ) {
				sql.append(" AND t1.report_speaker LIKE ? ");
				args.add("%" + speaker + "%");
			}
			sql.append(" ORDER BY report_speaker COLLATE LOCALIZED ");
			
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery( sql.toString(), args.toArray(new String[args.size()]) );
			cursor.moveToFirst();
			while( !cursor.isAfterLast() ){
				speakers.add( cursor.getString(cursor.getColumnIndex("report_speaker")) );
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
		return speakers;
	}
	
	/**
	 * 设置 is_mine 属性   
	 * @param int sessionid,int reportId
	 */
	public int markMine(int sessionId, int reportId) {
		int rows = 0;
		ContentValues values = new ContentValues();
		values.put( "is_mine", 1 );
		
		String xOperator = "=?";
		database = helper.getWritableDatabase();
		// A positive reportId marks one report; otherwise every report of the session is marked,
		// so markMine(5, 0) flags all reports with session_id 5. The result is the number of rows
		// changed.
		if( reportId > 0 ) {
			rows = database.update( "meeting_session_report", values, "report_id" + xOperator, new String[]{String.valueOf(reportId)} );
		}else{
			rows = database.update( "meeting_session_report", values, "session_id" + xOperator, new String[]{String.valueOf(sessionId)} );
		}
		database.close();
		
		return rows;
	}
	
	/**
	 * 去掉 is_mine 属性   
	 * @param int sessionid
	 * @param int reportId
	 */
	public int unmarkMine(int sessionId, int reportId) {
		int rows = 0;
		ContentValues values = new ContentValues();
		values.put( "is_mine", 0 );
		
		String xOperator = "=?";
		database = helper.getWritableDatabase();
		// This makes the same choice as markMine. The flag becomes 0 rather than NULL, and both
		// values count as unmarked in countReports and the is_mine filters.
		if( reportId > 0 ) {
			rows = database.update( "meeting_session_report", values, "report_id" + xOperator, new String[]{String.valueOf(reportId)} );
		}else{
			rows = database.update( "meeting_session_report", values, "session_id" + xOperator, new String[]{String.valueOf(sessionId)} );
		}
		database.close();
		
		return rows;
	}
	
	/**
	 * 计算会议论文数量
	 * @param int meetingId 
	 * @param boolean mine
	 * @return int 
	 */
	public int countReports(int meetingId, boolean mine) {
		// COUNT always yields one row, so moveToFirst needs no check; with mine true, only rows
		// whose is_mine is exactly 1 are counted.
		String sql = "SELECT COUNT(1) AS count FROM " + "meeting_session_report" + " WHERE " + "meeting_id=" + meetingId;
		if( mine ) {
			sql = sql + " AND is_mine=1";
		}
		int count = 0;
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery( sql, null );
		cursor.moveToFirst();
		count = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		database.close();
		return count;
	}
}
