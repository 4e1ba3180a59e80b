/*
 * Writes a timestamped cache entry to an SQLite database, but only while its condition is not met.
 * The timestamp goes into a CacheEntryProto, which is serialized to bytes and handed with the
 * database to the o_2 helpers.
 */
package app.core2;

import android.database.sqlite.SQLiteDatabase;
import androidx.activity.o_2;
import billing.Condition;

public final class CacheWriteTask implements DatabaseTask {
	
	public final SignalCache condition;
	
	public final long timestampMillis;

	
	public CacheWriteTask(SignalCache condition, long timestampMillis) {
		this.condition = condition;
		this.timestampMillis = timestampMillis;
	}

	@Override
	public final Object execute(Object obj) {
		Condition condition = this.condition;
		// The argument must be an SQLiteDatabase; anything else throws ClassCastException.
		SQLiteDatabase database = (SQLiteDatabase)obj;
		if(!condition.isMet()) {
			byte[] bArr;
			long timestamp = this.timestampMillis;
			MessageBuilder builder = CacheEntryProto.newBuilder();
			builder.copyOnWrite();
			
			CacheEntryProto.setTimestampMillis((CacheEntryProto)builder.instance, timestamp);
			
			CacheEntryProto entry = (CacheEntryProto)builder.build();
			bArr = entry.toByteArray();
			
			o_2.w(database, false, false);
			o_2.v(database, timestamp, bArr);
		}
		
		return null;
	}
}
