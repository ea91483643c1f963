/*
 * Holds one album row and runs its own queries on the albummst table, opening and closing a
 * DatabaseHandler in each call. createAlbum inserts a name and date only if no album already has
 * that name. Lookups map between id and name, and the list reads every album with the newest id
 * first. deleteAlbum removes the row and then the album's folder, which is found by name. The
 * Context-less constructor builds plain value objects for lists; the query methods need the
 * Context one.
 */
package com.renrenix.photoalbum.wedding.master;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.renrenix.photoalbum.wedding.DatabaseHandler;
import com.renrenix.photoalbum.wedding.util.CommonUtils;

import java.util.ArrayList;

public class AlbumMst {
	
	int albumid;
	String albumName;
	String date;
	Context _context;
	String tableName = "albummst";
	/**
	 * coverpageid is written to the table only by updateAlbumCoverPage; lastpageid is held in
	 * memory only.
	 */
	int coverpageid,lastpageid;
	public int getCoverpageid() {
		return coverpageid;
	}
	public void setCoverpageid(int coverpageid) {
		this.coverpageid = coverpageid;
	}
	
	public int getLastpageid() {
		return lastpageid;
	}
	public void setLastpageid(int lastpageid) {
		this.lastpageid = lastpageid;
	}
	
	public int getAlbumid() {
		return albumid;
	}
	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public AlbumMst(){
	}
	public AlbumMst(Context context){
		_context = context;
	}
	
	public boolean createAlbum() {
		DatabaseHandler db =new DatabaseHandler(_context);
		db.open();

		// The name is escaped with sqlEscapeString before it is joined into the SQL;
		// String.valueOf turns a null name into the text "null".
		Cursor crs = db.executeQuery("SELECT * FROM "+tableName+" where albumname="+DatabaseUtils.sqlEscapeString(String.valueOf(getAlbumName())));
		if (crs != null && crs.getCount() > 0) {
			crs.close();
			db.close();
			// For a duplicate name, nothing is inserted and false is returned.
			return false;
		}
		crs.close();
		ContentValues values = new ContentValues();
		values.put("albumname",getAlbumName());
		values.put("albumdate",getDate());

		// Only the name and date are inserted; the id is not set here.
		db.insertData(values,tableName);
		db.close();
		return true;
	}

	
	public ArrayList<AlbumMst> getAlbumList() {
		ArrayList<AlbumMst> al = new ArrayList<AlbumMst>();	
		
		DatabaseHandler db = new DatabaseHandler(_context);
		db.open();
		Cursor crs = db.executeQuery("SELECT * FROM " + tableName+" order by albumid desc");

		if (crs != null && crs.getCount() > 0) {
			// The first row is read before moveToNext is called, so this relies on the cursor
			// already being on its first row.
			do {
				
				AlbumMst am = new AlbumMst();
				// Columns are read by position: id, name, date, then cover page id.
				am.setAlbumid(crs.getInt(0));
				am.setAlbumName(crs.getString(1));
				am.setDate(crs.getString(2));
				am.setCoverpageid(crs.getInt(3));				
				al.add(am);				
			} while (crs.moveToNext());
		}
		crs.close();
		db.close();
		return al;
	}
	
public int  getAlbumidByName(String Albumname) {
			
		DatabaseHandler db = new DatabaseHandler(_context);
		db.open();
		Cursor crs = db.executeQuery("SELECT * FROM " + tableName+" where albumname="+DatabaseUtils.sqlEscapeString(String.valueOf(Albumname)));
		if (crs != null && crs.getCount() > 0) {
				// Only the first matching row is used; a return of -1 means no album has that
				// name.
				int id = crs.getInt(0);
				crs.close();
				db.close();
				return id;
			 	
		}		
		crs.close();
		db.close();
		return -1;
	}
public String getAlbumNameById(int id){
	DatabaseHandler db = new DatabaseHandler(_context);
	db.open();
	Cursor crs = db.executeQuery("SELECT * FROM " + tableName+" where albumid="+id);
	if (crs != null && crs.getCount() > 0) {
			String name = crs.getString(1);
			crs.close();
			db.close();
			return name;
		 	
	}		
	crs.close();
	db.close();
	// The text "-1" marks an id with no row.
	return "-1";
}	

public void updateAlbumCoverPage(){
	
	DatabaseHandler db = new DatabaseHandler(_context);
	db.open();
	ContentValues values = new ContentValues();
	values.put("coverpageid", getCoverpageid());

	// Updates only coverpageid, on the row whose albumid equals this object's id.
	db.update(tableName,values,getAlbumid()+"","albumid");
	db.close();

}

public void deleteAlbum(){
	DatabaseHandler db = new DatabaseHandler(_context);
	db.open();
	// The name is read before the row is deleted, because the folder is found by it. If the id has
	// no row, the name is "-1".
	String aName=getAlbumNameById(getAlbumid());
	db.delete(tableName, getAlbumid()+"", "albumid");
	db.close();
	CommonUtils.deleteAlbumDirectory(aName);
}

}
