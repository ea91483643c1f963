/*
 * Holds one row of the albumphoto table, which links a photo file path to an album id with a
 * serial number, date, flag and frame type. insertPhotoInAlbum writes all of these fields except
 * photoid through a DatabaseHandler that it opens and closes for that call.
 */
package com.renrenix.photoalbum.wedding.master;

import android.content.ContentValues;
import android.content.Context;

import com.renrenix.photoalbum.wedding.DatabaseHandler;

public class AlbumPhotoMst {

	public int getPhotoid() {
		return photoid;
	}
	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}
	int photoid;	
	
	int albumid;
	String photolocation;
	int serialno;
	String addeddate , flag,frametype;
	
	public int getAlbumid() {
		return albumid;
	}
	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}
	public String getPhotolocation() {
		return photolocation;
	}
	public void setPhotolocation(String photolocation) {
		this.photolocation = photolocation;
	}
	public int getSerialno() {
		return serialno;
	}
	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}
	public String getAddeddate() {
		return addeddate;
	}
	public void setAddeddate(String addeddate) {
		this.addeddate = addeddate;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getFrametype() {
		return frametype;
	}
	public void setFrametype(String frametype) {
		this.frametype = frametype;
	}
	Context _context;
	String tableName = "albumphoto";
	
	public AlbumPhotoMst(){
	}
	/**
	 * insertPhotoInAlbum needs this Context; the no-argument constructor builds value objects
	 * only.
	 */
	public AlbumPhotoMst(Context context){
		_context = context;
	}
	
	public boolean insertPhotoInAlbum(){
		DatabaseHandler db =new DatabaseHandler(_context);
		db.open();		
		ContentValues values = new ContentValues();
		
		values.put("albumid",getAlbumid());
		values.put("photolocation",getPhotolocation());
		// serialno is stored as given, and nothing here checks its order or duplicates within an
		// album.
		values.put("serialno",getSerialno());
		values.put("addeddate",getAddeddate());
		values.put("flag",getFlag());
		values.put("frametype",getFrametype());
		

		db.insertData(values,tableName);
		db.close();
		// Returns true whatever insertData did, because its outcome is not checked.
		return true;
		
	}
	
}
