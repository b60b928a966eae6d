/*
 * Saves an uploaded file under an "upload/" folder below the given path, named by a millisecond
 * stamp plus the original extension. It returns the stored relative name as "fileId" and the
 * client's name as "fileName". uploadfile reserves the name and savefile writes the bytes; any
 * failure makes uploadfile return null.
 */
package com.garrovik.train.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public class FileUtil {
	public static Map<String, String> uploadfile(String path, MultipartFile multipartFile) throws Exception {
		Map<String, String> fileInfo = new HashMap<>();
		try {
			String upladPath = "upload/";
			String filePath = path + upladPath; // 存储路径
			File dir = new File(filePath);
			if (!dir.exists()) { // 判断文件夹是否存在
				dir.mkdirs(); // 不存在则创建文件夹
			}
			String originalFilename = multipartFile.getOriginalFilename();
			int index = originalFilename.lastIndexOf("\\");
			// Keeps the part after the last slash or backslash, so "dir\a.tar.gz" gives "a.tar.gz"
			// and the extension ".gz"; a name without a dot gets no extension.
			int separatorIndex = Math.max(originalFilename.lastIndexOf('/'), originalFilename.lastIndexOf('\\'));
			String baseFilename = originalFilename.substring(separatorIndex + 1);
			int dotIndex = baseFilename.lastIndexOf(".");
			String ext = dotIndex != -1 ? baseFilename.substring(dotIndex) : "";
			String subOriginalFilename = null;
			if (index!=-1) {
				subOriginalFilename = originalFilename.substring(index+1);				
			}else {
				subOriginalFilename = originalFilename;				
			}
			String fileName;
			long stamp = System.currentTimeMillis();
			// createNewFile returns false when the name exists, so the stamp rises by one until a
			// free name is reserved; if 1000.png is taken, 1001.png is tried.
			do {
				fileName = upladPath + stamp++ + ext;
			} while (!new File(path + fileName).createNewFile());
			filePath = path + fileName;
			byte[] fileBytes = multipartFile.getBytes();	
			savefile(filePath,fileBytes);		
			fileInfo.put("fileId", fileName);
			fileInfo.put("fileName", subOriginalFilename);
			return fileInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Overwrites the file at path; an error is printed, then rethrown.
	 */
	public static void savefile(String path,byte[] fileBytes) throws Exception {	
		DataOutputStream fileOut = null;
		try {
			File filePath = new File(path);
			fileOut = new DataOutputStream(new FileOutputStream(filePath));
			fileOut.write(fileBytes);
		} catch (Exception e) {			
			e.printStackTrace();
			throw e;
		}
		finally {
			if(fileOut!=null) {
				try {
					fileOut.close();
					fileOut = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}			
		}
	}
}
