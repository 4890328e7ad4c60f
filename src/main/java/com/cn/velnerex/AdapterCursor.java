/*
 * Presents a ListAdapter through the Cursor interface so that cursor-based code can read a letter
 * for each item by position. Only getCount, getPosition, moveToPosition and getString do real
 * work. getCount reads the adapter live. getString casts the item at the stored position to
 * Contact and returns its first letter. The other members return fixed defaults or do nothing, so
 * relative moves always fail and observers are never called.
 */
package com.cn.velnerex;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.cn.welrolor.Contact;

/**
 * 把ListAdapter包装成Cursor，getString返回当前项的首字母
 * **/
public final class AdapterCursor implements Cursor {
	/** 当前的位置 **/
	private int position;
	/**
	 * Read on every getCount and getString call, so changes to the adapter show up without
	 * requery.
	 */
	private ListAdapter adapter;
	private Contact contact;

	public AdapterCursor(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void close() {
	}

	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public byte[] getBlob(int columnIndex) {
		return null;
	}

	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public int getColumnIndex(String columnName) {
		return 0;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName) {
		return 0;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public int getCount() {
		// Reflects the adapter's current size at each call, with no cached count.
		return adapter.getCount();
	}

	@Override
	public double getDouble(int columnIndex) {
		return 0;
	}

	@Override
	public Bundle getExtras() {
		return null;
	}

	@Override
	public float getFloat(int columnIndex) {
		return 0;
	}

	@Override
	public int getInt(int columnIndex) {
		return 0;
	}

	@Override
	public long getLong(int columnIndex) {
		return 0;
	}

	@Override
	public int getPosition() {
		// Starts at 0 and changes only through moveToPosition.
		return position;
	}

	@Override
	public short getShort(int columnIndex) {
		return 0;
	}

	@Override
	public String getString(int columnIndex) {
		// The column index is ignored, and every adapter item must be a Contact or the cast
		// throws.
		contact = (Contact) adapter.getItem(position);
		// Returns only the first character, e.g. "B" for a letter string "Bx"; an empty letter
		// string makes substring throw.
		return contact.getLetter().substring(0, 1);
	}

	@Override
	public int getType(int columnIndex) {
		return 0;
	}

	@Override
	public boolean getWantsAllOnMoveCalls() {
		return false;
	}

	@Override
	public boolean isAfterLast() {
		return false;
	}

	@Override
	public boolean isBeforeFirst() {
		return false;
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public boolean isFirst() {
		return false;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean isNull(int columnIndex) {
		return false;
	}

	@Override
	public boolean move(int offset) {
		// Relative moves are not supported and always report failure without changing position.
		return false;
	}

	@Override
	public boolean moveToFirst() {
		return false;
	}

	@Override
	public boolean moveToLast() {
		return false;
	}

	@Override
	public boolean moveToNext() {
		// Always false, so a loop driven by moveToNext stops at once; iterate with moveToPosition
		// instead.
		return false;
	}

	@Override
	public boolean moveToPosition(int position) {
		// Accepts positions from -1 up to and including getCount(). With 5 items, -1 through 5 are
		// accepted and 6 is rejected. getString then passes the stored position straight to
		// adapter.getItem.
		if (position >= -1 && position <= getCount()) {
			this.position = position;
			return true;
		}
		return false;
	}

	@Override
	public boolean moveToPrevious() {
		return false;
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public boolean requery() {
		return false;
	}

	@Override
	public Bundle respond(Bundle extras) {
		return null;
	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {
	}

	@Override
	public Uri getNotificationUri() {
		return null;
	}

	@Override
	public void setExtras(Bundle extras) {
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
