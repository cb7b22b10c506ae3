/*
 * Looks up the display name for a phone number by scanning every contact phone row, with a SIM
 * contact table as a second source. It falls back to the number itself when nothing matches. Both
 * scans read rows in the projection's order, so column 0 is the display name and column 1 is the
 * number.
 */
package com.elmetra.devices.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.widget.Toast;

public class TongxunluUtil {
	public static String TAG = TongxunluUtil.class.getSimpleName();
	private static final String[] PHONES_PROJECTION = new String[] {
		Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	public static String getNameByTel(Context context, String tel)
	{
		String targetTel=tel;
		try
		{
			if(TextUtils.isEmpty(targetTel))
			{
				return "";
			}
			
			ContentResolver resolver = context.getContentResolver(); 	
			// Starting from the number means a miss returns the number rather than an empty
			// string.
			String name = targetTel;
			// No selection is passed, so every phone row is fetched and the matching happens here
			// in Java.
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
			try
			{
				if (phoneCursor == null) {
					return name;
				}
				
				if (phoneCursor.moveToFirst()) {
					do { 
						String phoneNumber = phoneCursor.getString(1);
						if (phoneNumber != null) {
							phoneNumber = phoneNumber.replaceAll("[\\s]", "");
						}
						// Whitespace is stripped before a substring test, so a stored "138 0013
						// 8000" matches a query of "0013". The first matching row wins.
						if (phoneNumber != null
								&& phoneNumber.contains(targetTel)) {
							name = phoneCursor.getString(0);
							break;
						}
					} while (phoneCursor.moveToNext()); 
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			phoneCursor.close();
			
			// Because name starts as the number, this returns early unless a matched row had a
			// null or empty display name; only then is the SIM table searched.
			if(!TextUtils.isEmpty(name))
			{
				return name;
			}
			
			// 再从SIM卡联系人中查找
			phoneCursor = resolver.query(Uri.parse("content://icc/adn"), PHONES_PROJECTION, null, null, null);
			if (phoneCursor != null) {
			
				try
				{					
					if(phoneCursor.moveToFirst())
					{
						do { 
							String phoneNumber = phoneCursor.getString(1);
							if (phoneNumber != null) {
								phoneNumber = phoneNumber.replaceAll("[\\s]", "");
							}
							if (phoneNumber != null
									&& phoneNumber.contains(targetTel)) {
								name = phoneCursor.getString(0);
								break;
							}
						} while (phoneCursor.moveToNext());  
					}
				}
				catch(Exception e)
				{
					name = targetTel;
				}
				
				phoneCursor.close();
			}
			
			return name;
		}
		catch (Exception e)
		{
			// Any exception, such as a query refused for lack of contacts permission, shows a long
			// toast asking for contacts access and yields an empty string.
			Toast.makeText(context, "请确保你允许全民健康GO读取通讯录", Toast.LENGTH_LONG).show();
			return "";
		}
	}

}
