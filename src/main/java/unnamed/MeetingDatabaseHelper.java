/*
 * Opens an SQLite file in a caller-chosen directory and creates the session and report tables that
 * MeetingSessionDao uses. With an empty path, both getters defer to the base SQLiteOpenHelper.
 * Otherwise getWritableDatabase opens path/fileName, runs onCreate or onUpgrade in one transaction
 * when the stored version differs, and caches the handle. getReadableDatabase tries that path and
 * falls back to a read-only open. The opening flag turns reentrant opens into
 * IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

/**
 * 使用数据库对象以及数据库文件存储在SD卡中
 * 并重写了 SQLiteOpenHelper getWriteableDatabase() 以及 getReadableDatabase() 方法
 */
public class MeetingDatabaseHelper extends SQLiteOpenHelper {
	
	private static final String TAG = MeetingDatabaseHelper.class.getSimpleName();
	
	private String path;
	private String fileName;
	private SQLiteDatabase.CursorFactory cursorFactory = null;
	private int version;
	
	/**
	 * The single cached handle shared by both getters; a caller that closes it makes the next call
	 * reopen the file.
	 */
	private SQLiteDatabase database = null;
	private boolean opening = false;
	public MeetingDatabaseHelper(Context context, String path, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.path = path;
		this.fileName = name;
		this.cursorFactory = factory;
		this.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i( "DBSdcardHelper", "onCreate" );
		String sql = "CREATE TABLE IF NOT EXISTS meeting_session_info("
				+"session_id integer primary key," 
				+"meeting_id integer," 
				+"session_date  varchar," 
				+"session_range_time varchar," 
				+"session_detail_starttime integer," 
				+" session_detail_endtime,"
				+"session_subject varchar," 
				+" session_place varchar" 
				+")";
		db.execSQL( sql );
		sql = "CREATE TABLE IF NOT EXISTS meeting_session_report("
				+"report_id integer primary key," 
				+"session_id integer," 
				+"meeting_id integer," 
				+"report_starttime integer," 
				+" report_endtime integer," 
				+"report_subject varchar," 
				+" report_speaker varchar," 
				+"is_mine integer" 
				+")";
		db.execSQL( sql );
		// Stores zh_CN as the locale in android_metadata, the table Android keeps for each
		// database for localized collation.
		db.execSQL("UPDATE android_metadata SET locale='zh_CN'");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs: a version bump changes no schema, yet getWritableDatabase still records the
		// new version.
		Log.i( "DBSdcardHelper", "onUpgrade" );
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		if( TextUtils.isEmpty(path) ) {
			db = super.getWritableDatabase();
		}else {
			// A cached handle is reused only if it is open and writable; one opened read-only is
			// replaced.
			if( database != null && database.isOpen() && !database.isReadOnly() ) {
				db = database;
			}else {
				if (opening) {
					throw new IllegalStateException("getWritableDatabase called recursively");
				}
				boolean success = false;
				try {
					opening = true;
					if( fileName == null ) {
						db = SQLiteDatabase.create( null );
					}else {
						db = SQLiteDatabase.openOrCreateDatabase( path + "/" + fileName, cursorFactory );
					}
				    int version_ = db.getVersion();
				    // A new file reports version 0, so with version 1 onCreate builds the tables
				    // and the file is stamped 1; any other mismatch goes to onUpgrade.
				    if ( version != version_ ) {
				        db.beginTransaction();
				        try {
				            if ( version_ == 0 ) {
				                onCreate(db);
				            } else {
				                onUpgrade(db, version_, version);
				            }
				            db.setVersion(version);
				            db.setTransactionSuccessful();
				        } finally {
				            db.endTransaction();
				        }
				    }
				    onOpen(db);
				    success = true;
				    return db;
				}finally {
				    opening = false;
				    // On success the old handle is closed and replaced; on failure the new one is
				    // closed, so no half-set-up handle escapes.
				    if (success) {
				    	if ( database != null) {
							try { 
								database.close(); 
							} catch (Exception e) {
							};
						}
				    	database = db;
				    } else {
				        if ( db != null) db.close();
				    }
				}
			}
		}
	    return db;
	}
	

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db_ = null;
		if( TextUtils.isEmpty(path) ) {
			db_ = super.getReadableDatabase();
		}else {
			if (database != null && database.isOpen()) {
		        return database;  // The database is already open for business
		    }
			if (opening) {
		        throw new IllegalStateException("getReadableDatabase called recursively");
		    }
		    try {
		        return getWritableDatabase();
		    } catch (SQLiteException e) {
		        if (fileName == null) throw e;  // Can't open a temp database read-only!
		        Log.e(TAG, "Couldn't open " + fileName + " for writing (will try read-only):", e);
		    }
		    SQLiteDatabase db = null;
		    try {
		        opening = true;
		        String path_ = path + "/" + fileName;
		        db = SQLiteDatabase.openDatabase(path_, cursorFactory,
		                SQLiteDatabase.OPEN_READONLY);
		        // A read-only file cannot be created or upgraded, so its stored version must
		        // already equal the expected one.
		        if (db.getVersion() != version) {
		            throw new SQLiteException("Can't upgrade read-only database from version " +
		                    db.getVersion() + " to " + version + ": " + path_);
		        }
		        onOpen(db);
		        Log.w(TAG, "Opened " + fileName + " in read-only mode");
		        database = db;
		        return database;
		    } finally {
		        opening = false;
		        // Closes the read-only handle only when it was not stored, that is, when the
		        // version check or onOpen threw.
		        if (db != null && db != database) db.close();
		    }
		}
		return db_;
	}
}
