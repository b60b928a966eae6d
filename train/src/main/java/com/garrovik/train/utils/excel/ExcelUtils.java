/*
 * Writes a list of objects to a single-sheet .xls workbook and sends it as a download. exportExcel
 * sets the response headers, creates the sheet, and then calls writeTitles for row 0 and writeRows
 * for every row after it. writeRows fills each cell by reading the field named in colNames through
 * readField. The headers are set before anything is written to the response stream.
 */
package com.garrovik.train.utils.excel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.util.WorkbookUtil;

import javax.servlet.http.HttpServletResponse;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * excel导出工具（.xls）
 */
public class ExcelUtils {

    private ExcelUtils() {
    }

    /**
     * 把数据写成 .xls 并作为附件下载：第一行是表头，之后每个对象一行，
     * 每列的值按 colNames 中的属性名（依次）反射读取，空值写空串。
     *
     * @param response 响应
     * @param fileName 下载文件名
     * @param data     导出数据
     * @throws Exception 写出失败
     */
    public static void exportExcel(HttpServletResponse response, String fileName, ExcelData data) throws Exception {
        // URLEncoder uses form encoding, where a space becomes "+", so "+" is turned into "%20".
        // For example "a b.xls" becomes "a+b.xls" and then "a%20b.xls".
        String encodedName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding("utf-8");
        // The same encoded name goes into both the plain filename and the RFC 5987 filename*
        // parameter.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + encodedName + ";filename*=utf-8''" + encodedName);
        // try-with-resources closes only the workbook; the response stream is flushed here but
        // never closed.
        try (HSSFWorkbook wb = new HSSFWorkbook()) {
            String sheetName = data.getName() == null ? fileName : data.getName();
            // The sheet name falls back to the file name and then to "sheet1". createSafeSheetName
            // replaces characters Excel forbids and shortens the name to its length limit.
            HSSFSheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(sheetName == null ? "sheet1" : sheetName));
            sheet.setDefaultColumnWidth(20);
            writeTitles(wb, sheet, data.getTitles());
            writeRows(sheet, data.getRows(), data.getColNames());
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
        }
    }

    /**
     * One bold, centred style is built per export and shared by every title cell.
     */
    private static void writeTitles(HSSFWorkbook wb, HSSFSheet sheet, List<String> titles) {
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        HSSFFont font = wb.createFont();
        font.setBold(true);
        style.setFont(font);
        HSSFRow row = sheet.createRow(0);
        // When titles is null, row 0 is still created but left empty.
        List<String> list = titles == null ? Collections.emptyList() : titles;
        for (int i = 0; i < list.size(); i++) {
            HSSFCell cell = row.createCell(i);
            cell.setCellValue(list.get(i));
            cell.setCellStyle(style);
        }
    }

    /**
     * If rows or colNames is null, the sheet has only the title row.
     */
    private static void writeRows(HSSFSheet sheet, List<Object> rows, List<String> colNames) throws IllegalAccessException {
        if (rows == null || colNames == null) {
            return;
        }
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int rowIndex = 1;
        for (Object obj : rows) {
            // The row is created before the null check, so a null object leaves a blank row and
            // the rows after it keep their positions.
            HSSFRow row = sheet.createRow(rowIndex++);
            if (obj == null) {
                continue;
            }
            for (int i = 0; i < colNames.size(); i++) {
                HSSFCell cell = row.createCell(i);
                Object value = readField(obj, colNames.get(i));
                if (value == null) {
                    cell.setCellValue("");
                } else if (value instanceof Number) {
                    // Numbers become numeric cells, read as double.
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value instanceof Date) {
                    // Dates are written as formatted text, not as Excel date cells.
                    cell.setCellValue(format.format((Date) value));
                } else {
                    cell.setCellValue(value.toString());
                }
            }
        }
    }

    /**
     * 按属性名读取对象（含父类）的字段值，找不到该字段时返回null
     */
    private static Object readField(Object obj, String name) throws IllegalAccessException {
        if (name == null) {
            return null;
        }
        // The search starts at the object's own class and moves up, so a subclass field hides a
        // superclass field of the same name. Object itself is never searched.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // setAccessible lets private fields be read.
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        // A name that no class declares gives null, which writeRows writes as an empty cell.
        return null;
    }
}
