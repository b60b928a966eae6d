/*
 * Builds .xls workbooks with Apache POI's HSSF classes: a plain sheet holding only a styled header
 * row, a teacher import template that adds a row of hint values, and a question import template
 * with a red instruction row, a header row and four sample questions. Each method adds one sheet
 * named fileName to the workbook it is given, or to a new one when that is null, and returns the
 * workbook, so several sheets can be stacked in one file. Each call adds fresh styles and fonts to
 * that workbook instead of reusing earlier ones.
 */
package com.garrovik.train.utils;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;

public class ExportUtils {

    /**
     * Header cells go in row 0, one per title entry and in order; an empty title array yields a
     * sheet whose row 0 has no cells.
     */
    public static HSSFWorkbook getExportHSSFWorkbook(String[] title, String fileName, HSSFWorkbook wb) {
        if (wb == null)
            wb = new HSSFWorkbook();
        // POI's createSheet rejects a name already used in the same workbook, so stacking sheets
        // needs distinct fileName values.
        HSSFSheet sheet = wb.createSheet(fileName);
        // The default width counts in characters, so every column starts 24 characters wide.
        sheet.setDefaultColumnWidth(24);
        HSSFRow row = sheet.createRow(0);
        row.setHeightInPoints(20);
        HSSFCellStyle style = wb.createCellStyle();
        // The header style: centered text, a thin black border on all four sides and a bold black
        // font.
        CellStyle style1 = wb.createCellStyle();
        style1.setAlignment(HorizontalAlignment.CENTER);// 水平居中
        style1.setBorderBottom(BorderStyle.THIN);
        style1.setBottomBorderColor(IndexedColors.BLACK.getIndex());// 设置单元格边框的颜色.
        style1.setBorderLeft(BorderStyle.THIN);
        style1.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderTop(BorderStyle.THIN);
        style1.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderRight(BorderStyle.THIN);
        style1.setRightBorderColor(IndexedColors.BLACK.getIndex());
        Font font1 = wb.createFont();
        font1.setColor(IndexedColors.BLACK.getIndex());//颜色
        font1.setFontName("宋体");//字体名称
        font1.setBold(true);//加粗
        font1.setFontHeight((short)(15));//设置字体大小
        style1.setFont(font1);
        HSSFCell cell = null;
        for (int i = 0; i < title.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(title[i]);
            cell.setCellStyle(style1);
            // setCellValue with a String already makes this a string cell, so this call keeps it
            // as text.
            cell.setCellType(CellType.STRING);
        }
        // When a workbook was passed in, the same object comes back with the new sheet added.
        return wb;
    }
    /**
     * 老师导入模板
     *
     * @param title     表头内容
     * @param fileName  工作簿名
     * @param wb
     * @return
     */
    public static HSSFWorkbook getTEACHERExportHSSFWorkbook(String[] title, String fileName, HSSFWorkbook wb) {
        // Same header row as getExportHSSFWorkbook, plus row 1 with hint values that show how each
        // column is to be filled.
        if (wb == null)
            wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(fileName);
        sheet.setDefaultColumnWidth(24);
        HSSFRow row = sheet.createRow(0);
        row.setHeightInPoints(20);
        // 400 twentieths of a point is 20 pt, the same height the line above already set.
        row.setHeight((short)400 );
        // Left at default settings; the hint cells in row 1 use it, so they show plain text with
        // no border or bold font.
        HSSFCellStyle style = wb.createCellStyle();
        CellStyle style1 = wb.createCellStyle();
        style1.setAlignment(HorizontalAlignment.CENTER);// 水平居中
        style1.setBorderBottom(BorderStyle.THIN);
        style1.setBottomBorderColor(IndexedColors.BLACK.getIndex());// 设置单元格边框的颜色.
        style1.setBorderLeft(BorderStyle.THIN);
        style1.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderTop(BorderStyle.THIN);
        style1.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderRight(BorderStyle.THIN);
        style1.setRightBorderColor(IndexedColors.BLACK.getIndex());
        Font font1 = wb.createFont();
        font1.setColor(IndexedColors.BLACK.getIndex());//颜色
        font1.setFontName("宋体");//字体名称
        font1.setBold(true);//加粗
        font1.setFontHeight((short)(15));//设置字体大小
        style1.setFont(font1);
        HSSFCell cell = null;
        for (int i = 0; i < title.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(title[i]);
            cell.setCellStyle(style1);
            cell.setCellType(CellType.STRING);
        }

        /**
         * 第二行信息姓名内容
         */
        HSSFRow row1 = sheet.createRow(1);
        HSSFCell cell0 = row1.createCell(0);
        cell0.setCellValue("张老师");
        cell0.setCellStyle(style);
        cell0.setCellType(CellType.STRING);

        //高级讲师团
        HSSFCell cell1 = row1.createCell(1);
        cell1.setCellValue("高级讲师团(严格按照配置中的职级填写)");
        cell1.setCellStyle(style);
        cell1.setCellType(CellType.STRING);
        //内部/外部
        HSSFCell cell2 = row1.createCell(2);
        cell2.setCellValue("内部/外部");
        cell2.setCellStyle(style);
        cell2.setCellType(CellType.STRING);
        //手机号
        HSSFCell cell3 = row1.createCell(3);
        // Stored as a text cell, so Excel keeps the digits as written and does not apply a number
        // format to them.
        cell3.setCellValue("13000000000");
        cell3.setCellStyle(style);
        cell3.setCellType(CellType.STRING);
        //星级
        HSSFCell cell4 = row1.createCell(4);
        cell4.setCellValue("1/2/3/4/5(根据星级填写相应数字)");
        cell4.setCellStyle(style);
        cell4.setCellType(CellType.STRING);
        //性别
        HSSFCell cell5 = row1.createCell(5);
        cell5.setCellValue("男/女/保密");
        cell5.setCellStyle(style);
        cell5.setCellType(CellType.STRING);
        //讲师等级
        HSSFCell cell6 = row1.createCell(6);
        cell6.setCellValue("三星(严格按照讲师等级填写)");
        cell6.setCellStyle(style);
        cell6.setCellType(CellType.STRING);
        //是否签约
        HSSFCell cell7 = row1.createCell(7);
        cell7.setCellValue("是/否");
        cell7.setCellStyle(style);
        cell7.setCellType(CellType.STRING);
        //擅长领域
        HSSFCell cell8 = row1.createCell(8);
        // The hint asks for several values joined by '、' and marks this column as optional.
        cell8.setCellValue("子女教育、家庭保障(严格按照配置中的擅长领域填写,以'、'隔开,非必填");
        cell8.setCellStyle(style);
        cell8.setCellType(CellType.STRING);
        //讲师来源
        HSSFCell cell9 = row1.createCell(9);
        cell9.setCellValue("入职培训，衔接培训，合伙人培训");
        cell9.setCellStyle(style);
        cell9.setCellType(CellType.STRING);
        //代表课程
        HSSFCell cell10 = row1.createCell(10);
        cell10.setCellValue("代表课程");
        cell10.setCellStyle(style);
        cell10.setCellType(CellType.STRING);

        return wb;
    }

    /***
     * 试题导入模板
     *
     * @param title
     * @param fileName
     * @param wb
     * @return
     */
    public static HSSFWorkbook getQuestionTemplate(String[] title, String fileName, HSSFWorkbook wb) {
        // Unlike the other two templates, row 0 here holds instructions and the header moves to
        // row 1, so the sample questions start at row 2.
        if (wb == null)
            wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(fileName);
        // Columns start 40 characters wide, wider than the other templates, to leave room for long
        // stems and options.
        sheet.setDefaultColumnWidth(40);
        HSSFRow row = sheet.createRow(0);
        row.setHeightInPoints(20);
        HSSFCellStyle style = wb.createCellStyle();

        // Used only by the instruction cell in row 0.
        HSSFCellStyle headstyle = wb.createCellStyle();
        Font red = wb.createFont();
        red.setColor(Font.COLOR_RED);
        headstyle.setFont(red);

        CellStyle style1 = wb.createCellStyle();
        style1.setAlignment(HorizontalAlignment.CENTER);// 水平居中
        style1.setBorderBottom(BorderStyle.THIN);
        style1.setBottomBorderColor(IndexedColors.BLACK.getIndex());// 设置单元格边框的颜色.
        style1.setBorderLeft(BorderStyle.THIN);
        style1.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderTop(BorderStyle.THIN);
        style1.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style1.setBorderRight(BorderStyle.THIN);
        style1.setRightBorderColor(IndexedColors.BLACK.getIndex());

        // 2200 / 20 = 110 pt, which gives the eight lines of instruction text about 13.75 pt each.
        row.setHeight((short)2200);//设置行的高度,此时单位为1/20点
        HSSFCell cellHead = row.createCell(0);
        // Lines are split with \n. The "row 1 and 2" the text forbids deleting are rows 0 and 1
        // here: the instruction row and the header row.
        cellHead.setCellValue("填写注意事项：\n1.第1、2行不可删除\n2.必填项均需填写\n3.以下信息，请严格按照列举的选项填写\n1）题目类型（单选）：单选、多选、判断、简答\n2）题目答案：与选项序号内容相同,多选时以英文逗号（半角输入）分隔,按顺序写入\n3）选项：题型为单选、多选时，有多少选项，填多少选项内容；题型为判断时，“选项A”填“正确”、“选项B”填“错误”\n4）当为简答题时，不填题目答案、选项");
        cellHead.setCellStyle(headstyle);
        cellHead.setCellType(CellType.STRING);
        Font font1 = wb.createFont();
        font1.setColor(IndexedColors.BLACK.getIndex());//颜色
        font1.setFontName("宋体");//字体名称
        font1.setBold(true);//加粗
        // This header font sets no height, so the header row here keeps the workbook's default
        // font size, unlike the other two templates.
        style1.setFont(font1);

        HSSFCell cell = null;

        // *************  第二行  *************  Begin
        HSSFRow rowTitle = sheet.createRow(1);
        // Header titles go in row 1 with the bordered bold style, one cell per title entry.
        rowTitle.setHeightInPoints(20);
        for (int i = 0; i < title.length; i++) {
            cell = rowTitle.createCell(i);
            cell.setCellValue(title[i]);
            cell.setCellStyle(style1);
            cell.setCellType(CellType.STRING);
        }
        // *************  第二行  *************  End

        /**
         * 示例：单选题
         */
        HSSFRow row2 = sheet.createRow(2);
        //题目类型
        HSSFCell cell20 = row2.createCell(0);
        // Column 0 of the sample rows holds the same four type names the instruction cell lists;
        // column 2 is left empty in every sample row.
        cell20.setCellValue("单选");
        cell20.setCellStyle(style);
        cell20.setCellType(CellType.STRING);
        //题目题干
        HSSFCell cell21 = row2.createCell(1);
        cell21.setCellValue("依据产生风险的行为分类，风险可分为（）");
        cell21.setCellStyle(style);
        cell21.setCellType(CellType.STRING);
        //题目答案
        HSSFCell cell23 = row2.createCell(3);
        // The answer goes in column 3 and options A to E in columns 4 to 8, so a single-choice
        // answer is one option letter.
        cell23.setCellValue("A");
        cell23.setCellStyle(style);
        cell23.setCellType(CellType.STRING);
        //选项A
        HSSFCell cell24 = row2.createCell(4);
        cell24.setCellValue("依据产生风险的行为分类，风险可分为基本风险和特定风险");
        cell24.setCellStyle(style);
        cell24.setCellType(CellType.STRING);
        //选项B
        HSSFCell cell25 = row2.createCell(5);
        cell25.setCellValue("纯粹风险和投机风险");
        cell25.setCellStyle(style);
        cell25.setCellType(CellType.STRING);
        //选项C
        HSSFCell cell26 = row2.createCell(6);
        cell26.setCellValue("基本风险和特定风险");
        cell26.setCellStyle(style);
        cell26.setCellType(CellType.STRING);
        //选项D
        HSSFCell cell27 = row2.createCell(7);
        cell27.setCellValue("财产风险、人身风险、责任风险和信用风险");
        cell27.setCellStyle(style);
        cell27.setCellType(CellType.STRING);
        //选项E
        HSSFCell cell28 = row2.createCell(8);
        cell28.setCellValue("纯粹风险和投机风险");
        cell28.setCellStyle(style);
        cell28.setCellType(CellType.STRING);


        /**
         * 示例：多选题
         */
        HSSFRow row3 = sheet.createRow(3);
        //题目类型
        HSSFCell cell30 = row3.createCell(0);
        cell30.setCellValue("多选");
        cell30.setCellStyle(style);
        cell30.setCellType(CellType.STRING);
        //题目题干
        HSSFCell cell31 = row3.createCell(1);
        cell31.setCellValue("依据产生风险的行为分类，风险可分为（）");
        cell31.setCellStyle(style);
        cell31.setCellType(CellType.STRING);

        //题目答案
        HSSFCell cell33 = row3.createCell(3);
        // Several answers are letters separated by a half-width comma, as the instructions
        // require; this row fills options A to F in columns 4 to 9.
        cell33.setCellValue("B,C");
        cell33.setCellStyle(style);
        cell33.setCellType(CellType.STRING);
        //选项A
        HSSFCell cell34 = row3.createCell(4);
        cell34.setCellValue("依据产生风险的行为分类，风险可分为基本风险和特定风险");
        cell34.setCellStyle(style);
        cell34.setCellType(CellType.STRING);
        //选项B
        HSSFCell cell35 = row3.createCell(5);
        cell35.setCellValue("纯粹风险和投机风险");
        cell35.setCellStyle(style);
        cell35.setCellType(CellType.STRING);
        //选项C
        HSSFCell cell36 = row3.createCell(6);
        cell36.setCellValue("基本风险和特定风险");
        cell36.setCellStyle(style);
        cell36.setCellType(CellType.STRING);
        //选项D
        HSSFCell cell37 = row3.createCell(7);
        cell37.setCellValue("财产风险、人身风险、责任风险和信用风险");
        cell37.setCellStyle(style);
        cell37.setCellType(CellType.STRING);
        //选项E
        HSSFCell cell38 = row3.createCell(8);
        cell38.setCellValue("纯粹风险和投机风险");
        cell38.setCellStyle(style);
        cell38.setCellType(CellType.STRING);
        //选项F
        HSSFCell cell39 = row3.createCell(9);
        cell39.setCellValue("财产风险、人身风险、责任风险和信用风险");
        cell39.setCellStyle(style);
        cell39.setCellType(CellType.STRING);


        /**
         * 示例：判断题
         */
        HSSFRow row4 = sheet.createRow(4);
        //题目类型
        HSSFCell cell40 = row4.createCell(0);
        cell40.setCellValue("判断");
        cell40.setCellStyle(style);
        cell40.setCellType(CellType.STRING);
        //题目题干
        HSSFCell cell41 = row4.createCell(1);
        cell41.setCellValue("依据产生风险的行为分类");
        cell41.setCellStyle(style);
        cell41.setCellType(CellType.STRING);
        //题目答案
        HSSFCell cell43 = row4.createCell(3);
        // The true/false sample fills only columns 3 to 6.
        cell43.setCellValue("A");
        cell43.setCellStyle(style);
        cell43.setCellType(CellType.STRING);
        HSSFCell cell44 = row4.createCell(4);
        cell44.setCellValue("依据产生风险的行为分类，风险可分为基本风险和特定风险");
        cell44.setCellStyle(style);
        cell44.setCellType(CellType.STRING);
        HSSFCell cell45 = row4.createCell(5);
        cell45.setCellValue("正确");
        cell45.setCellStyle(style);
        cell45.setCellType(CellType.STRING);
        HSSFCell cell46 = row4.createCell(6);
          cell46.setCellValue("错误");
        cell46.setCellStyle(style);
        cell46.setCellType(CellType.STRING);


        /**
         * 示例：简答题
         */
        HSSFRow row5 = sheet.createRow(5);
        //题目类型
        HSSFCell cell50 = row5.createCell(0);
        // The short-answer sample gives only type and stem, leaving the answer and option columns
        // empty as the instructions ask.
        cell50.setCellValue("简答");
        cell50.setCellStyle(style);
        cell50.setCellType(CellType.STRING);
        //题目题干
        HSSFCell cell51 = row5.createCell(1);
        cell51.setCellValue("依据产生风险的行为分类，风险可分为_____");
        cell51.setCellStyle(style);
        cell51.setCellType(CellType.STRING);

       // 合并单元格(第一行合并 )
        CellRangeAddress region =new CellRangeAddress(0, 0, 0, 7);
        // Merges columns 0 to 7 of row 0 (A to H), so the instruction text spans eight columns
        // however many titles there are.
        sheet.addMergedRegion(region);

        return wb;
    }
}
