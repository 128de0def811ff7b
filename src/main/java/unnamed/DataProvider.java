/*
 * Hands out one shared MeetingDatabase and one shared MeetingSessionDao per process, each created
 * lazily on first call under the class lock.
 */
package unnamed;

import android.content.Context;

public class DataProvider {
	private static MeetingDatabase meetingDatabase;
	private static MeetingSessionDao database;
	
	public static synchronized MeetingDatabase getMeetingDatabase(Context context) {
		if (meetingDatabase == null) {
			meetingDatabase = new MeetingDatabase(context);
		}
		return meetingDatabase;
	}
	
	/**
	 * 本地会议数据库处理对象
	 */
	public static synchronized MeetingSessionDao getDatabase(Context context) {
		// This check runs on every call, so even an existing DAO is refused while the card is
		// unmounted.
		if( !AppEnvironment.isSdCardMounted() ) {
			throw DataProvider.<RuntimeException>sneakyThrow(new Exception(AppEnvironment.getSdCardStatusMessage()));
		}
		if (database == null) {
			database = new MeetingSessionDao(context);
		}
		return database;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure turns this cast into a no-op, so the checked Exception escapes without being
		// declared.
		throw (T) thrown;
	}
}
