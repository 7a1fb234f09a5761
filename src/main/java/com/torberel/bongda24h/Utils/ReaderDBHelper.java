package com.torberel.bongda24h.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database that ships in assets as DB_NAME and is copied to DB_PATH + DB_NAME.
 */
public class ReaderDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	 /* The Android's default system path of your application database. */ 
	private String DB_PATH = "data/data/com.torberel.bongda24h/";
	private static String DB_NAME = "bongda24h.db";
	private SQLiteDatabase myDatabase;
	private Context context;

	public ReaderDBHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
		// The asset is copied only when no file exists at that path. The file's contents are never
		// checked.
		boolean dbExist = checkdatabase();
		if (!dbExist) {
			createDatabse();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION copies the asset over the database again, so local
		// changes are lost.
		try {
			copyDatabase();
		} catch (IOException e) {
			new File(DB_PATH + DB_NAME).delete();
			e.printStackTrace();
		}
	}

	 // Create a empty database on the system and rewrites it with your own database.
	public void createDatabse() {
		// The helper opens its database before the asset bytes are written. Copy failures are only
		// printed.
		this.getReadableDatabase();
		try {
			copyDatabase();
		} catch (IOException e) {
			new File(DB_PATH + DB_NAME).delete();
			e.printStackTrace();
		}

	}

	public SQLiteDatabase getMyDatabase() {
		return myDatabase;
	}

	/**
	 * This constructor neither checks for nor copies the asset database, and leaves context unset.
	 */
	public ReaderDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/** * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream. *
	 * */
	private void copyDatabase() throws IOException {
		context.getAssets();
		InputStream myInput = context.getAssets().open(DB_NAME);
		try {
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		try {

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		} finally {
			myOutput.close();
		}
		} finally {
			myInput.close();
		}

	}

	/**
	 * Must run before getMyDatabase returns anything but null, and before close.
	 */
	public void open() {
		 String myPath = DB_PATH + DB_NAME;
		 myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		 // Closes the database opened by open() as well as the helper's own.
		 myDatabase.close();
		 super.close();

	}

	 /* Check if the database already exist to avoid re-copying the file each time
	 you open the application. @return true if it exists, false if it doesn't */
	 private boolean checkdatabase() {
		 boolean dbExist = false;
		 try {
				String myPath = DB_PATH + DB_NAME;
			 File dbFile = new File(myPath);
				dbExist = dbFile.exists();
			} catch (SQLiteException e) {
				
			 }
			return dbExist;
	 }

}
