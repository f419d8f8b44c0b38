-- Table-query database of the data tables (数据查询) and the welding sections (焊接).
-- Run by formula_tablequery/TableQueryDbHelper into the app's database on first open.
-- One statement per ';'. Lines starting with '--' are comments. No ';' inside values.
--
-- SECTIONTABLE: one row per category. TYPE 0 = welding section (formula in WELDCALCINFO),
--   1 = 五金资料 grid, 2 = 其他资料 grid. ICON and IMAGE are drawable names. NORMTABLE names the
--   data table of a TYPE 1/2 category.
-- WELDCALCINFO: expressions in mm variables; l is fixed at 1000, p is the chosen density (kg/m3).
--   AREA gives cm2, WEIGHTPERM is shown as (WEIGHTPERM)/1000 kg/m, AREAPERM gives m2/m.
-- SUBTYPES: one tab per row; SHOWCOLS lists the data-table columns shown, the first one searched.
-- HEADERNAMES: header text per column key; a '(unit)' part goes on a second line.

DROP TABLE IF EXISTS SECTIONTABLE;
DROP TABLE IF EXISTS WELDCALCINFO;
DROP TABLE IF EXISTS SUBTYPES;
DROP TABLE IF EXISTS HEADERNAMES;
DROP TABLE IF EXISTS SECTIONSTEEL;
DROP TABLE IF EXISTS STEELPIPE;
DROP TABLE IF EXISTS STEELBAR;
DROP TABLE IF EXISTS FASTENER;
DROP TABLE IF EXISTS REBAR;
DROP TABLE IF EXISTS MATERIALSTRENGTH;

CREATE TABLE SECTIONTABLE (ID INTEGER PRIMARY KEY, NAME TEXT NOT NULL UNIQUE, ICON TEXT, IMAGE TEXT, NORMTABLE TEXT, TYPE INTEGER NOT NULL);
CREATE TABLE WELDCALCINFO (SECTIONID INTEGER PRIMARY KEY REFERENCES SECTIONTABLE(ID), AREA TEXT, WEIGHTPERM TEXT, AREAPERM TEXT);
CREATE TABLE SUBTYPES (ID INTEGER PRIMARY KEY, NAME TEXT NOT NULL, SHOWCOLS TEXT NOT NULL, SECTIONID INTEGER NOT NULL REFERENCES SECTIONTABLE(ID), ORDERNUM INTEGER NOT NULL);
CREATE TABLE HEADERNAMES (COLINDEX TEXT PRIMARY KEY, HEADERNAME TEXT NOT NULL);
CREATE TABLE SECTIONSTEEL (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [型号] TEXT, [高度] TEXT, [腿宽] TEXT, [腰厚] TEXT, [平均腿厚] TEXT, [边宽] TEXT, [长边宽] TEXT, [短边宽] TEXT, [边厚] TEXT, [内圆弧半径] TEXT, [截面面积] TEXT, [理论重量] TEXT, [外表面积] TEXT);
CREATE TABLE STEELPIPE (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [规格] TEXT, [公称直径] TEXT, [外径] TEXT, [壁厚] TEXT, [截面面积] TEXT, [理论重量] TEXT, [外表面积] TEXT);
CREATE TABLE STEELBAR (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [规格] TEXT, [直径] TEXT, [边长] TEXT, [宽度] TEXT, [厚度] TEXT, [截面面积] TEXT, [理论重量] TEXT, [单位面积重量] TEXT);
CREATE TABLE FASTENER (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [螺纹规格] TEXT, [螺距] TEXT, [对边宽度] TEXT, [头部高度] TEXT, [螺母高度] TEXT, [内径] TEXT, [垫圈外径] TEXT, [垫圈厚度] TEXT);
CREATE TABLE REBAR (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [钢筋直径] TEXT, [公称截面面积] TEXT, [理论重量] TEXT);
CREATE TABLE MATERIALSTRENGTH (ID INTEGER PRIMARY KEY, SUBTYPEID INTEGER NOT NULL REFERENCES SUBTYPES(ID), [强度等级] TEXT, [抗压强度标准值] TEXT, [抗拉强度标准值] TEXT, [抗压强度设计值] TEXT, [抗拉强度设计值] TEXT, [弹性模量] TEXT, [牌号] TEXT, [屈服强度标准值] TEXT, [钢筋抗拉设计值] TEXT, [钢筋抗压设计值] TEXT, [钢筋弹性模量] TEXT);

-- Column headers
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('型号', '型号');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('高度', '高度h(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('腿宽', '腿宽b(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('腰厚', '腰厚d(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('平均腿厚', '平均腿厚t(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('边宽', '边宽b(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('长边宽', '长边宽B(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('短边宽', '短边宽b(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('边厚', '边厚d(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('内圆弧半径', '内圆弧半径r(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('截面面积', '截面面积(cm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('理论重量', '理论重量(kg/m)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('外表面积', '外表面积(m²/m)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('规格', '规格');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('公称直径', '公称直径DN');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('外径', '外径D(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('壁厚', '壁厚t(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('直径', '直径d(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('边长', '边长a(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('宽度', '宽度b(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('厚度', '厚度t(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('单位面积重量', '理论重量(kg/m²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('螺纹规格', '螺纹规格d');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('螺距', '螺距P(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('对边宽度', '对边宽度s(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('头部高度', '头部高度k(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('螺母高度', '螺母高度m max(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('内径', '内径d1 min(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('垫圈外径', '外径d2 max(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('垫圈厚度', '厚度h(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('钢筋直径', '公称直径d(mm)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('公称截面面积', '公称截面面积(mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('强度等级', '强度等级');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('抗压强度标准值', '轴心抗压标准值fck(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('抗拉强度标准值', '轴心抗拉标准值ftk(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('抗压强度设计值', '轴心抗压设计值fc(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('抗拉强度设计值', '轴心抗拉设计值ft(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('弹性模量', '弹性模量Ec(×10⁴N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('牌号', '牌号');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('屈服强度标准值', '屈服强度标准值fyk(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('钢筋抗拉设计值', '抗拉强度设计值fy(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('钢筋抗压设计值', '抗压强度设计值fy''(N/mm²)');
INSERT INTO HEADERNAMES (COLINDEX, HEADERNAME) VALUES ('钢筋弹性模量', '弹性模量Es(×10⁵N/mm²)');

-- Welding sections (焊接, TYPE 0): sharp-cornered idealised sections, sizes in mm.
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (1, '圆钢', 'ic_section_yuangang', 'bk_section_yuangang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (1, 'π*d^2/400', 'π*d^2/4*l*p/1000000', 'π*d*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (2, '方钢', 'ic_section_fanggang', 'bk_section_fanggang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (2, 'b^2/100', 'b^2*l*p/1000000', '4*b*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (3, '扁钢', 'ic_section_biangang', 'bk_section_biangang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (3, 'b*t/100', 'b*t*l*p/1000000', '2*(b+t)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (4, '六角钢', 'ic_section_liujiaogang', 'bk_section_liujiaogang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (4, '√3*b^2/200', '√3*b^2/2*l*p/1000000', '2*√3*b*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (5, '圆管', 'ic_section_yuanguan', 'bk_section_yuanguan', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (5, 'π*(D-t)*t/100', 'π*(D-t)*t*l*p/1000000', 'π*D*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (6, '方管', 'ic_section_fangguan', 'bk_section_fangguan', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (6, '4*(b-t)*t/100', '4*(b-t)*t*l*p/1000000', '4*b*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (7, '矩形管', 'ic_section_juxingguan', 'bk_section_juxingguan', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (7, '2*(h+b-2*t)*t/100', '2*(h+b-2*t)*t*l*p/1000000', '2*(h+b)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (8, '等边角钢', 'ic_section_dengbianjiaogang', 'bk_section_dengbianjiaogang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (8, '(2*b-t)*t/100', '(2*b-t)*t*l*p/1000000', '4*b*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (9, '不等边角钢', 'ic_section_budengbianjiaogang', 'bk_section_budengbianjiaogang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (9, '(B+b-t)*t/100', '(B+b-t)*t*l*p/1000000', '2*(B+b)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (10, '槽钢', 'ic_section_caogang', 'bk_section_caogang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (10, '(h*d+2*t*(b-d))/100', '(h*d+2*t*(b-d))*l*p/1000000', '(2*h+4*b-2*d)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (11, '工字钢', 'ic_section_gongzigang', 'bk_section_gongzigang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (11, '(h*d+2*t*(b-d))/100', '(h*d+2*t*(b-d))*l*p/1000000', '(2*h+4*b-2*d)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (12, 'H型钢', 'ic_section_hxinggang', 'bk_section_hxinggang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (12, '(h*d+2*t*(b-d))/100', '(h*d+2*t*(b-d))*l*p/1000000', '(2*h+4*b-2*d)*l/1000000');
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (13, 'T型钢', 'ic_section_txinggang', 'bk_section_txinggang', NULL, 0);
INSERT INTO WELDCALCINFO (SECTIONID, AREA, WEIGHTPERM, AREAPERM) VALUES (13, '(b*t+(h-t)*d)/100', '(b*t+(h-t)*d)*l*p/1000000', '2*(h+b)*l/1000000');

-- Data-table categories: TYPE 1 = 五金资料, TYPE 2 = 其他资料
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (301, '型钢', 'ic_section_xinggang', NULL, 'SECTIONSTEEL', 1);
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (302, '钢管', 'ic_section_gangguan', NULL, 'STEELPIPE', 1);
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (303, '棒材板材', 'ic_section_bangcai', NULL, 'STEELBAR', 1);
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (304, '紧固件', 'ic_section_jingujian', NULL, 'FASTENER', 1);
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (401, '钢筋', 'ic_section_gangjin', NULL, 'REBAR', 2);
INSERT INTO SECTIONTABLE (ID, NAME, ICON, IMAGE, NORMTABLE, TYPE) VALUES (402, '材料强度', 'ic_section_qiangdu', NULL, 'MATERIALSTRENGTH', 2);

-- Tables (tabs) of each category
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3011, '工字钢', '型号,高度,腿宽,腰厚,平均腿厚,截面面积,理论重量,外表面积', 301, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3012, '槽钢', '型号,高度,腿宽,腰厚,平均腿厚,截面面积,理论重量,外表面积', 301, 2);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3013, '等边角钢', '型号,边宽,边厚,内圆弧半径,截面面积,理论重量,外表面积', 301, 3);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3014, '不等边角钢', '型号,长边宽,短边宽,边厚,截面面积,理论重量,外表面积', 301, 4);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3021, '无缝钢管', '规格,外径,壁厚,截面面积,理论重量,外表面积', 302, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3022, '焊接钢管', '公称直径,外径,壁厚,理论重量,外表面积', 302, 2);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3031, '圆钢', '直径,截面面积,理论重量', 303, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3032, '方钢', '边长,截面面积,理论重量', 303, 2);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3033, '扁钢', '规格,宽度,厚度,截面面积,理论重量', 303, 3);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3034, '钢板', '厚度,单位面积重量', 303, 4);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3041, '六角头螺栓', '螺纹规格,螺距,对边宽度,头部高度', 304, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3042, '六角螺母', '螺纹规格,螺距,对边宽度,螺母高度', 304, 2);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (3043, '平垫圈', '螺纹规格,内径,垫圈外径,垫圈厚度', 304, 3);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (4011, '热轧带肋钢筋', '钢筋直径,公称截面面积,理论重量', 401, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (4021, '混凝土强度', '强度等级,抗压强度标准值,抗拉强度标准值,抗压强度设计值,抗拉强度设计值,弹性模量', 402, 1);
INSERT INTO SUBTYPES (ID, NAME, SHOWCOLS, SECTIONID, ORDERNUM) VALUES (4022, '钢筋强度', '牌号,屈服强度标准值,钢筋抗拉设计值,钢筋抗压设计值,钢筋弹性模量', 402, 2);

-- 工字钢: hot-rolled I-beams, GB/T 706 (area and weight from the standard's formula, density 7.85)
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (1,3011,'I10','100','68','4.5','7.6','14.345','11.261','0.432');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (2,3011,'I12','120','74','5.0','8.4','17.818','13.987','0.493');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (3,3011,'I12.6','126','74','5.0','8.4','18.118','14.223','0.505');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (4,3011,'I14','140','80','5.5','9.1','21.516','16.890','0.553');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (5,3011,'I16','160','88','6.0','9.9','26.131','20.513','0.621');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (6,3011,'I18','180','94','6.5','10.7','30.756','24.143','0.681');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (7,3011,'I20a','200','100','7.0','11.4','35.578','27.929','0.742');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (8,3011,'I20b','200','102','9.0','11.4','39.578','31.069','0.746');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (9,3011,'I22a','220','110','7.5','12.3','42.128','33.070','0.817');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (10,3011,'I22b','220','112','9.5','12.3','46.528','36.524','0.821');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (11,3011,'I25a','250','116','8.0','13.0','48.541','38.105','0.898');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (12,3011,'I25b','250','118','10.0','13.0','53.541','42.030','0.902');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (13,3011,'I28a','280','122','8.5','13.7','55.404','43.492','0.978');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (14,3011,'I28b','280','124','10.5','13.7','61.004','47.888','0.982');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (15,3011,'I32a','320','130','9.5','15.0','67.156','52.717','1.084');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (16,3011,'I36a','360','136','10.0','15.8','76.480','60.037','1.185');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (17,3011,'I40a','400','142','10.5','16.5','86.112','67.598','1.285');

-- 槽钢: hot-rolled channels, GB/T 706
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (18,3012,'[5','50','37','4.5','7.0','6.928','5.438','0.226');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (19,3012,'[6.3','63','40','4.8','7.5','8.451','6.634','0.262');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (20,3012,'[8','80','43','5.0','8.0','10.248','8.045','0.307');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (21,3012,'[10','100','48','5.3','8.5','12.748','10.007','0.365');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (22,3012,'[12','120','53','5.5','9.0','15.362','12.059','0.423');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (23,3012,'[14a','140','58','6.0','9.5','18.516','14.535','0.480');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (24,3012,'[16a','160','63','6.5','10.0','21.962','17.240','0.538');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (25,3012,'[18a','180','68','7.0','10.5','25.699','20.174','0.596');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (26,3012,'[20a','200','73','7.0','11.0','28.837','22.637','0.654');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[高度],[腿宽],[腰厚],[平均腿厚],[截面面积],[理论重量],[外表面积]) VALUES (27,3012,'[22a','220','77','7.0','11.5','31.846','24.999','0.709');

-- 等边角钢: hot-rolled equal-leg angles, GB/T 706
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (28,3013,'∟20×3','20','3','3.5','1.132','0.889','0.078');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (29,3013,'∟25×3','25','3','3.5','1.432','1.124','0.098');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (30,3013,'∟30×3','30','3','4.5','1.749','1.373','0.117');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (31,3013,'∟36×4','36','4','4.5','2.756','2.163','0.141');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (32,3013,'∟40×4','40','4','5','3.086','2.423','0.157');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (33,3013,'∟45×5','45','5','5','4.292','3.369','0.176');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (34,3013,'∟50×5','50','5','5.5','4.803','3.770','0.196');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (35,3013,'∟56×5','56','5','6','5.415','4.251','0.220');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (36,3013,'∟63×6','63','6','7','7.288','5.721','0.247');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (37,3013,'∟70×7','70','7','8','9.424','7.398','0.275');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (38,3013,'∟75×8','75','8','9','11.503','9.030','0.294');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (39,3013,'∟80×8','80','8','9','12.303','9.658','0.314');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (40,3013,'∟90×8','90','8','10','13.944','10.946','0.353');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[边宽],[边厚],[内圆弧半径],[截面面积],[理论重量],[外表面积]) VALUES (41,3013,'∟100×10','100','10','12','19.261','15.120','0.392');

-- 不等边角钢: hot-rolled unequal-leg angles, GB/T 706
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (42,3014,'∟25×16×3','25','16','3','1.162','0.912','0.080');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (43,3014,'∟32×20×3','32','20','3','1.492','1.171','0.102');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (44,3014,'∟40×25×4','40','25','4','2.467','1.937','0.127');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (45,3014,'∟45×28×4','45','28','4','2.806','2.203','0.143');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (46,3014,'∟50×32×4','50','32','4','3.177','2.494','0.160');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (47,3014,'∟56×36×5','56','36','5','4.415','3.466','0.180');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (48,3014,'∟63×40×5','63','40','5','4.993','3.920','0.202');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (49,3014,'∟70×45×5','70','45','5','5.609','4.403','0.225');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (50,3014,'∟75×50×6','75','50','6','7.260','5.699','0.245');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (51,3014,'∟80×50×6','80','50','6','7.560','5.935','0.255');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (52,3014,'∟90×56×6','90','56','6','8.557','6.717','0.286');
INSERT INTO SECTIONSTEEL (ID,SUBTYPEID,[型号],[长边宽],[短边宽],[边厚],[截面面积],[理论重量],[外表面积]) VALUES (53,3014,'∟100×63×8','100','63','8','12.584','9.878','0.319');

-- 无缝钢管: seamless steel pipes, GB/T 8162 (sizes and weight formula of GB/T 17395)
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (1,3021,'Φ25×3','25','3','2.073','1.628','0.079');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (2,3021,'Φ32×3.5','32','3.5','3.134','2.460','0.101');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (3,3021,'Φ38×3.5','38','3.5','3.793','2.978','0.119');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (4,3021,'Φ45×4','45','4','5.152','4.044','0.141');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (5,3021,'Φ57×3.5','57','3.5','5.883','4.618','0.179');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (6,3021,'Φ57×4','57','4','6.660','5.228','0.179');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (7,3021,'Φ76×4','76','4','9.048','7.103','0.239');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (8,3021,'Φ89×4','89','4','10.681','8.385','0.280');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (9,3021,'Φ108×4.5','108','4.5','14.632','11.486','0.339');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (10,3021,'Φ133×5','133','5','20.106','15.783','0.418');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (11,3021,'Φ159×6','159','6','28.840','22.639','0.500');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (12,3021,'Φ219×8','219','8','53.030','41.629','0.688');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[规格],[外径],[壁厚],[截面面积],[理论重量],[外表面积]) VALUES (13,3021,'Φ273×8','273','8','66.602','52.282','0.858');

-- 焊接钢管: welded steel pipes for low-pressure fluid, GB/T 3091
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (14,3022,'DN15','21.3','2.8','1.28','0.067');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (15,3022,'DN20','26.9','2.8','1.66','0.085');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (16,3022,'DN25','33.7','3.2','2.41','0.106');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (17,3022,'DN32','42.4','3.5','3.36','0.133');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (18,3022,'DN40','48.3','3.5','3.87','0.152');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (19,3022,'DN50','60.3','3.8','5.29','0.189');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (20,3022,'DN65','76.1','4.0','7.11','0.239');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (21,3022,'DN80','88.9','4.0','8.38','0.279');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (22,3022,'DN100','114.3','4.0','10.88','0.359');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (23,3022,'DN125','139.7','4.0','13.39','0.439');
INSERT INTO STEELPIPE (ID,SUBTYPEID,[公称直径],[外径],[壁厚],[理论重量],[外表面积]) VALUES (24,3022,'DN150','168.3','4.5','18.18','0.529');

-- 圆钢 / 方钢 / 扁钢: hot-rolled bars, GB/T 702; 钢板: plate thicknesses of GB/T 709 (7.85 g/cm3)
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (1,3031,'10','0.785','0.617');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (2,3031,'12','1.131','0.888');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (3,3031,'14','1.539','1.21');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (4,3031,'16','2.011','1.58');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (5,3031,'18','2.545','2.00');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (6,3031,'20','3.142','2.47');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (7,3031,'22','3.801','2.98');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (8,3031,'25','4.909','3.85');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (9,3031,'28','6.158','4.83');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (10,3031,'32','8.042','6.31');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (11,3031,'36','10.179','7.99');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (12,3031,'40','12.566','9.86');
INSERT INTO STEELBAR (ID,SUBTYPEID,[直径],[截面面积],[理论重量]) VALUES (13,3031,'50','19.635','15.4');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (14,3032,'10','1.00','0.785');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (15,3032,'12','1.44','1.13');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (16,3032,'14','1.96','1.54');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (17,3032,'16','2.56','2.01');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (18,3032,'18','3.24','2.54');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (19,3032,'20','4.00','3.14');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (20,3032,'22','4.84','3.80');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (21,3032,'25','6.25','4.91');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (22,3032,'28','7.84','6.15');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (23,3032,'32','10.24','8.04');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (24,3032,'36','12.96','10.2');
INSERT INTO STEELBAR (ID,SUBTYPEID,[边长],[截面面积],[理论重量]) VALUES (25,3032,'40','16.00','12.6');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (26,3033,'20×3','20','3','0.60','0.471');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (27,3033,'20×4','20','4','0.80','0.628');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (28,3033,'25×3','25','3','0.75','0.589');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (29,3033,'25×4','25','4','1.00','0.785');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (30,3033,'30×4','30','4','1.20','0.942');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (31,3033,'30×5','30','5','1.50','1.178');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (32,3033,'40×4','40','4','1.60','1.256');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (33,3033,'40×5','40','5','2.00','1.570');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (34,3033,'50×5','50','5','2.50','1.963');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (35,3033,'50×6','50','6','3.00','2.355');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (36,3033,'60×6','60','6','3.60','2.826');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (37,3033,'80×8','80','8','6.40','5.024');
INSERT INTO STEELBAR (ID,SUBTYPEID,[规格],[宽度],[厚度],[截面面积],[理论重量]) VALUES (38,3033,'100×10','100','10','10.00','7.850');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (39,3034,'2','15.70');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (40,3034,'3','23.55');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (41,3034,'4','31.40');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (42,3034,'5','39.25');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (43,3034,'6','47.10');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (44,3034,'8','62.80');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (45,3034,'10','78.50');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (46,3034,'12','94.20');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (47,3034,'14','109.90');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (48,3034,'16','125.60');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (49,3034,'20','157.00');
INSERT INTO STEELBAR (ID,SUBTYPEID,[厚度],[单位面积重量]) VALUES (50,3034,'25','196.25');

-- 六角头螺栓 GB/T 5782, 六角螺母 GB/T 6170, 平垫圈 GB/T 97.1
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (1,3041,'M6','1','10','4');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (2,3041,'M8','1.25','13','5.3');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (3,3041,'M10','1.5','16','6.4');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (4,3041,'M12','1.75','18','7.5');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (5,3041,'M16','2','24','10');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (6,3041,'M20','2.5','30','12.5');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (7,3041,'M24','3','36','15');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[头部高度]) VALUES (8,3041,'M30','3.5','46','18.7');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (9,3042,'M6','1','10','5.2');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (10,3042,'M8','1.25','13','6.8');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (11,3042,'M10','1.5','16','8.4');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (12,3042,'M12','1.75','18','10.8');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (13,3042,'M16','2','24','14.8');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (14,3042,'M20','2.5','30','18.0');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (15,3042,'M24','3','36','21.5');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[螺距],[对边宽度],[螺母高度]) VALUES (16,3042,'M30','3.5','46','25.6');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (17,3043,'M6','6.4','12','1.6');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (18,3043,'M8','8.4','16','1.6');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (19,3043,'M10','10.5','20','2');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (20,3043,'M12','13','24','2.5');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (21,3043,'M16','17','30','3');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (22,3043,'M20','21','37','3');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (23,3043,'M24','25','44','4');
INSERT INTO FASTENER (ID,SUBTYPEID,[螺纹规格],[内径],[垫圈外径],[垫圈厚度]) VALUES (24,3043,'M30','31','56','4');

-- 热轧带肋钢筋: GB/T 1499.2 nominal sections and weights
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (1,4011,'6','28.27','0.222');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (2,4011,'8','50.27','0.395');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (3,4011,'10','78.54','0.617');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (4,4011,'12','113.1','0.888');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (5,4011,'14','153.9','1.21');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (6,4011,'16','201.1','1.58');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (7,4011,'18','254.5','2.00');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (8,4011,'20','314.2','2.47');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (9,4011,'22','380.1','2.98');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (10,4011,'25','490.9','3.85');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (11,4011,'28','615.8','4.83');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (12,4011,'32','804.2','6.31');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (13,4011,'36','1018','7.99');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (14,4011,'40','1257','9.87');
INSERT INTO REBAR (ID,SUBTYPEID,[钢筋直径],[公称截面面积],[理论重量]) VALUES (15,4011,'50','1964','15.42');

-- 混凝土强度 and 钢筋强度: GB 50010-2010 (2015 edition) tables 4.1.3, 4.1.4, 4.1.5, 4.2.2, 4.2.3, 4.2.5
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (1,4021,'C15','10.0','1.27','7.2','0.91','2.20');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (2,4021,'C20','13.4','1.54','9.6','1.10','2.55');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (3,4021,'C25','16.7','1.78','11.9','1.27','2.80');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (4,4021,'C30','20.1','2.01','14.3','1.43','3.00');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (5,4021,'C35','23.4','2.20','16.7','1.57','3.15');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (6,4021,'C40','26.8','2.39','19.1','1.71','3.25');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (7,4021,'C45','29.6','2.51','21.1','1.80','3.35');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[强度等级],[抗压强度标准值],[抗拉强度标准值],[抗压强度设计值],[抗拉强度设计值],[弹性模量]) VALUES (8,4021,'C50','32.4','2.64','23.1','1.89','3.45');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[牌号],[屈服强度标准值],[钢筋抗拉设计值],[钢筋抗压设计值],[钢筋弹性模量]) VALUES (9,4022,'HPB300','300','270','270','2.10');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[牌号],[屈服强度标准值],[钢筋抗拉设计值],[钢筋抗压设计值],[钢筋弹性模量]) VALUES (10,4022,'HRB335','335','300','300','2.00');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[牌号],[屈服强度标准值],[钢筋抗拉设计值],[钢筋抗压设计值],[钢筋弹性模量]) VALUES (11,4022,'HRB400','400','360','360','2.00');
INSERT INTO MATERIALSTRENGTH (ID,SUBTYPEID,[牌号],[屈服强度标准值],[钢筋抗拉设计值],[钢筋抗压设计值],[钢筋弹性模量]) VALUES (12,4022,'HRB500','500','435','435','2.00');
