/*
 * Acts as the app's single in-memory registry of calculator entries. Built-in categories are
 * constructed in code, hardware and other lookup categories come from TableQueryDbManager, and
 * user formulas are read from and written to a JSON file. Each list is created on the first call
 * to its getter and then cached, so lookups such as getFormula and findFormula trigger loading as
 * needed. User formulas follow a cycle: readFormulaSetFromFile parses the file and assigns missing
 * IDs, edits set state strings, and saveFormulaSetToFile uploads pending entries through
 * CustomFormulaManager when connected before writing the file. Each reload of the user list is
 * announced to Observable observers.
 */
package com.gardevik.constructioncalculators.data;

import android.os.Build;
import android.util.Log;

import com.gardevik.constructioncalculators.Const;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptor;
import com.gardevik.constructioncalculators.customformula.CustomOperations.CustomFormulaManager;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.formula_free.Banjin_ElbowN;
import com.gardevik.constructioncalculators.formula_free.Banjin_ElbowTWO;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTong;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTongXie;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTongYi;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTongYiP;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTongYiPXie;
import com.gardevik.constructioncalculators.formula_free.Banjin_SanTongYiXie;
import com.gardevik.constructioncalculators.formula_free.Banjin_Tianyuandichangfang;
import com.gardevik.constructioncalculators.formula_free.Banjin_Tianyuandifang;
import com.gardevik.constructioncalculators.formula_free.Banjin_TianyuandifangPX;
import com.gardevik.constructioncalculators.formula_free.Banjin_TixingtiOpen;
import com.gardevik.constructioncalculators.formula_free.Banjin_YuantaiOpen;
import com.gardevik.constructioncalculators.formula_free.Coord_ArcXYCal;
import com.gardevik.constructioncalculators.formula_free.Coord_Cal;
import com.gardevik.constructioncalculators.formula_free.Coord_CrosslineCal;
import com.gardevik.constructioncalculators.formula_free.Coord_CulvertCoordCal;
import com.gardevik.constructioncalculators.formula_free.Coord_HuanheCurve;
import com.gardevik.constructioncalculators.formula_free.Coord_LineXYCal;
import com.gardevik.constructioncalculators.formula_free.Coord_PttoCircleCal;
import com.gardevik.constructioncalculators.formula_free.Coord_PttolineCal;
import com.gardevik.constructioncalculators.formula_free.Coord_ThreePointCal;
import com.gardevik.constructioncalculators.formula_free.Coord_WorldConvertCal;
import com.gardevik.constructioncalculators.formula_free.Decorate_CarpetVingFCal;
import com.gardevik.constructioncalculators.formula_free.Decorate_DropCeilingCal;
import com.gardevik.constructioncalculators.formula_free.Decorate_PaintCal;
import com.gardevik.constructioncalculators.formula_free.Decorate_TileCal;
import com.gardevik.constructioncalculators.formula_free.Decorate_TongueGrooveFCal;
import com.gardevik.constructioncalculators.formula_free.Electrical_AmpsrfcCal;
import com.gardevik.constructioncalculators.formula_free.Electrical_AmpswattsvoltsCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_BackfillCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_BackfillosCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_ExcavationbbCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_ExcavationbtCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_FangewangCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_FieldCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_GradeCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_PileCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_TufangfangxingCal;
import com.gardevik.constructioncalculators.formula_free.Foundray_TufangyuanxingCal;
import com.gardevik.constructioncalculators.formula_free.Frame_BalusterCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_ArcAverageCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_ArcAverageCal1;
import com.gardevik.constructioncalculators.formula_free.Geometry_ArcCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_BevelCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_CircleCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_ConeCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_CubeCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_CylinderCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_CylinderConeCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_IrRectCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_IrTriangleCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_KongxinyuanzhuCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_LingxingCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_OvalAverageCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_OvalCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_PingdisbxCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_PolygonCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_PyramidCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_QiuqueCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_QiutaiCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_RectangleCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_RiserunangleCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_SphereCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_ThreepyramidCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_TixingGaoCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_TongzhuangtiCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_Trapezoid;
import com.gardevik.constructioncalculators.formula_free.Geometry_TrapezoidCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_TriangleCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_XieChengCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_Xieqie;
import com.gardevik.constructioncalculators.formula_free.Geometry_XietiCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_YuanhuanCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_YuanhuantiCal;
import com.gardevik.constructioncalculators.formula_free.Geometry_kongju;
import com.gardevik.constructioncalculators.formula_free.HVAC_FangfuCal;
import com.gardevik.constructioncalculators.formula_free.HVAC_FangshuiTlCal;
import com.gardevik.constructioncalculators.formula_free.HVAC_JuanCaiylCal;
import com.gardevik.constructioncalculators.formula_free.HVAC_JuxingfengguanCal;
import com.gardevik.constructioncalculators.formula_free.Masonry_BriBloWall;
import com.gardevik.constructioncalculators.formula_free.Qiaojia_shangxiapapo;
import com.gardevik.constructioncalculators.formula_free.Qiaojia_zhiguanzhuanfanwan;
import com.gardevik.constructioncalculators.formula_free.RebarWeightCalActivity;
import com.gardevik.constructioncalculators.formula_free.Rebars_BeamRebarSideWidthCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_ColumnSreinforceCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_FrameBeamRebarCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_GangguanCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_GangjinMaogu;
import com.gardevik.constructioncalculators.formula_free.Rebars_Gangjinmaogu16;
import com.gardevik.constructioncalculators.formula_free.Rebars_Luowengang;
import com.gardevik.constructioncalculators.formula_free.Rebars_NetWeightCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_ScrewRebarCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_ZongxianggangjinCal;
import com.gardevik.constructioncalculators.formula_free.Rebars_biangang;
import com.gardevik.constructioncalculators.formula_free.Rebars_biantong;
import com.gardevik.constructioncalculators.formula_free.Rebars_budengbianjiaofang;
import com.gardevik.constructioncalculators.formula_free.Rebars_dengbianjiaofang;
import com.gardevik.constructioncalculators.formula_free.Rebars_fanggang;
import com.gardevik.constructioncalculators.formula_free.Rebars_fangtong;
import com.gardevik.constructioncalculators.formula_free.Rebars_gangban;
import com.gardevik.constructioncalculators.formula_free.Rebars_gangguan;
import com.gardevik.constructioncalculators.formula_free.Rebars_huangtongguan;
import com.gardevik.constructioncalculators.formula_free.Rebars_liujiaogang;
import com.gardevik.constructioncalculators.formula_free.Rebars_lvhuaban;
import com.gardevik.constructioncalculators.formula_free.Rebars_yuanguan;
import com.gardevik.constructioncalculators.formula_free.Rebars_zitongguan;
import com.gardevik.constructioncalculators.formula_free.Road_AsphaltCal;
import com.gardevik.constructioncalculators.formula_free.Road_ConcretephCal;
import com.gardevik.constructioncalculators.formula_free.Road_ConcreterdCal;
import com.gardevik.constructioncalculators.formula_free.Road_ConcreterlCal;
import com.gardevik.constructioncalculators.formula_free.Road_PavingCal;
import com.gardevik.constructioncalculators.formula_old.CableWireActivity;
import com.gardevik.constructioncalculators.formula_tablequery.TableQueryDbManager;
import com.gardevik.constructioncalculators.formula_vip.Banjin_Tianfangdiyuan;
import com.gardevik.constructioncalculators.formula_vip.Banjin_TianfangdiyuanP;
import com.gardevik.constructioncalculators.formula_vip.Banjin_TianfangdiyuanPS;
import com.gardevik.constructioncalculators.formula_vip.Banjin_YiKuchaSantong;
import com.gardevik.constructioncalculators.formula_vip.Banjin_YuanguanZhuixing;
import com.gardevik.constructioncalculators.formula_vip.Banjin_YxingSantong;
import com.gardevik.constructioncalculators.formula_vip.Banjin_fangguan_zxzj;
import com.gardevik.constructioncalculators.formula_vip.Banjin_guanti1;
import com.gardevik.constructioncalculators.formula_vip.Banjin_guanti2;
import com.gardevik.constructioncalculators.formula_vip.Banjin_guanti3;
import com.gardevik.constructioncalculators.formula_vip.Banjin_guanti4;
import com.gardevik.constructioncalculators.formula_vip.Banjin_kuchaSantong;
import com.gardevik.constructioncalculators.formula_vip.Banjin_luoxuanye;
import com.gardevik.constructioncalculators.formula_vip.Banjin_niujiaowan;
import com.gardevik.constructioncalculators.formula_vip.Banjin_pianxinfangzhui;
import com.gardevik.constructioncalculators.formula_vip.Banjin_pingkoupianrenyixiemian;
import com.gardevik.constructioncalculators.formula_vip.Banjin_pingkoupianxinzhijiaozhui;
import com.gardevik.constructioncalculators.formula_vip.Banjin_qiumian;
import com.gardevik.constructioncalculators.formula_vip.Banjin_qiutifengtou;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_dakouqingxie;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_daxiaokouchuizhipianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_daxiaokouchuizhishuangpianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_siwuduniubopingkouzhengxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_siwuduniubopingkoushuangpianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_siwuduniubopingkoupianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_xiaokouqinxie;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_xiaokouqinxiepianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tfdf_xiaokouqinxieshuangpianxin;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tydf_fangkouqingxie;
import com.gardevik.constructioncalculators.formula_vip.Banjin_tydf_yuankouqingxie;
import com.gardevik.constructioncalculators.formula_vip.Banjin_yuanzhuiwantou;
import com.gardevik.constructioncalculators.formula_vip.Banjin_yuanzhuiwantou2;
import com.gardevik.constructioncalculators.formula_vip.Banjin_zhengxinfangzhui;
import com.gardevik.constructioncalculators.formula_vip.Banjin_zuopianfangzhui;
import com.gardevik.constructioncalculators.formula_vip.Coord_CrossCircular;
import com.gardevik.constructioncalculators.formula_vip.Coord_MutilPointCalArea;
import com.gardevik.constructioncalculators.formula_vip.Feiyong_gongchengjianli;
import com.gardevik.constructioncalculators.formula_vip.Qiaojia_zhijia;
import com.gardevik.constructioncalculators.formula_vip.StairLuoxuan;
import com.gardevik.constructioncalculators.formula_vip.StairsCal;
import com.gardevik.constructioncalculators.formula_vip.StairsL;
import com.gardevik.constructioncalculators.formula_vip.StairsPlatForm;
import com.gardevik.constructioncalculators.formula_vip.StairsThreeReturn;
import com.gardevik.constructioncalculators.formula_vip.StairsTransitionActivity;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.FileUtil;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.UUID;

/**数据管理类 ,管理公式的增删改*/
public class FormulaManager extends Observable {
    /**
     * Created lazily by getInstance. That method is synchronized, so two threads calling it at
     * once cannot create two managers.
     */
    private static FormulaManager mInstance=null;
    /**
     * Stays null until getCategorys first runs readFormulaSet. Nothing rebuilds it afterwards, so
     * every caller shares the same GFormulaSet objects.
     */
    private ArrayList<GFormulaSet> mFormulaList=null;//预定义公式
    /**
     * Initialized here, so it is never null. readFormulaSetFromFile clears and refills this same
     * list object and leaves exactly one set in it after a successful load, so references handed
     * out earlier see the new content.
     */
    private ArrayList<GFormulaSet> mUserFormulaList=new ArrayList<>();//自定义公式
    /**
     * Filled from TableQueryDbManager on first use and then cached for the life of the manager.
     */
    private ArrayList<GFormulaSet> mHardwordList;//硬件公式库
    /**
     * Cached on first use. It holds the TYPE_OTHER table categories plus one feedback entry
     * appended locally.
     */
    private ArrayList<GFormulaSet> mOtherList;//其他公式库
    /**
     * Built by readBanjinFormula on first use. Its category ids 110 to 118 overlap ids 110 and 111
     * in mFormulaList.
     */
    private ArrayList<GFormulaSet> mBanjinList;//钣金预定义展开类别
    /**
     * Flattened list of formulas from all five sources. readAllFormula builds it once and nothing
     * here rebuilds it.
     */
    private ArrayList<GFormula> mFormulaListAll;//全部公式
    /**
     * Sent as the notifyObservers argument on every user-list reload, so observers can recognise
     * the event by the Integer they receive.
     */
    public static final  int USERFORMULAS_LOADED=2;
    public static final  int ALLFORMULA_LOADED=4;
    public static final  int FORMULASET_LOADED=1;
    /**
     * Name given to the user set when the file text is empty or fails to parse, and the name
     * saveFormulaSetToFile looks up before writing.
     */
    public static final String USERFORMULA="自定义公式";
    /**
     * Starts true so the first getUserCategorys call reads the file. saveFormulaSetToFile sets it
     * to the save result, so a successful save makes the next getUserCategorys reread the file.
     */
    private boolean mbChange=true;
    /**
     * State strings stored on user GFormula objects. CADD, CMODIFY and CREMODIFY mark entries that
     * commitCustomChange uploads, CDELETE marks a removed entry, and CLOADED marks one that both
     * commitCustomChange and checkCustomChange skip.
     */
    public static String CMODIFY="modify";
    public static String CADD="add";
    public static String CDELETE="delete";
    public static String CLOADED="loaded";
    public static String CREMODIFY="repeatmodify";
    /**
     * Static mirror of the user set. readFormulaSetFromFile clears it and adds the same
     * GFormulaSet it puts into mUserFormulaList, and getCustomFSet reads it without triggering a
     * load.
     */
    public static ArrayList<GFormulaSet>  staticFormulaSet=new ArrayList<>();

    /**
     * 获取对象。
     */
    public static synchronized FormulaManager getInstance() {
        // The constructor does no loading, so the first getter called on the returned instance
        // pays for building or reading its list.
        if(mInstance==null){
            mInstance=new FormulaManager();
        }
        return mInstance;
    }

    /**获取公式类别*/
    public ArrayList<GFormulaSet> getCategorys(){
        // Built only once; these categories are defined in code, so nothing refreshes them later.
        if(mFormulaList==null) {
            readFormulaSet();
        }

        return mFormulaList;
    }

    public ArrayList<GFormulaSet> getHardwareCategorys(){
        if(mHardwordList==null){
            // The query result is cast to a raw ArrayList and kept as the category list.
            // findTableQueryCategoryByName matches against the names stored here.
            mHardwordList= (ArrayList) TableQueryDbManager.getInstance().getTableCategory(CalcApplication.getInstance(), TableQueryDbManager.TYPE_HARDWARE);
        }

        return mHardwordList;
    }

    public ArrayList<GFormulaSet> getOthersCategorys(){
        if(mOtherList==null){
            // Loaded on first call in the same way as the hardware list, but from the TYPE_OTHER
            // table category.
            mOtherList= (ArrayList) TableQueryDbManager.getInstance().getTableCategory(CalcApplication.getInstance(), TableQueryDbManager.TYPE_OTHER);

            //反馈调查
            GFormulaSet OtherFeedBack= new GFormulaSet(GFormulaSet.OTHERQUERYFEEDBACK);
            // The feedback entry is appended only when the list is first fetched, so it sits last
            // and appears once however often this getter runs.
            OtherFeedBack.setIcon(R.drawable.ic_feedback);
            mOtherList.add(OtherFeedBack);
        }

        return mOtherList;
    }

    /**钣金预定义展开类别*/
    public ArrayList<GFormulaSet> getBanjinCategorys(){
        // Built once on demand. getBanJinFormulaSetById and the combined searches also reach this
        // list through this getter.
        if(mBanjinList==null) {
            readBanjinFormula();
        }
        return mBanjinList;
    }

    public ArrayList<GFormulaSet> getUserCategorys(){
        // mUserFormulaList is never null, so in practice mbChange alone drives the reload. The
        // flag is cleared before notifying, so an observer that calls this getter from its update
        // callback gets the cached list and starts no second reload. A failed read also clears the
        // flag, and the list keeps its previous content until a save sets the flag again.
        if(mbChange||mUserFormulaList==null) {
            readFormulaSetFromFile();
            mbChange=false;
            // notifyObservers sends nothing unless setChanged was called first. Observers get
            // USERFORMULAS_LOADED even when the read returned false, because that result is
            // ignored here.
            setChanged();
            notifyObservers(USERFORMULAS_LOADED);
        }
        return mUserFormulaList;
    }

    /**
     * Sends USERFORMULAS_LOADED without rereading the file, so observers redraw from the current
     * in-memory user list.
     */
    public void refreshUserList(){
        setChanged();
        notifyObservers(USERFORMULAS_LOADED);
    }

    public GFormulaSet getCustomFSet(){

        // Returns null until readFormulaSetFromFile has succeeded once, because only that method
        // fills staticFormulaSet. This method does not call getUserCategorys itself.
        if (staticFormulaSet!=null&&staticFormulaSet.size()>0){
            return staticFormulaSet.get(0);
        }
        return null;
    }

    public GFormulaSet getBanJinFormulaSetById(int id){
        ArrayList<GFormulaSet> gFormulaSets=getBanjinCategorys();
        // Linear scan by id over the Banjin list only. Ids 110 and 111 also exist in the
        // predefined list, but that list is not searched here.
        for (GFormulaSet item:gFormulaSets){
          if (item.getId()==id){
              return item;
          }
        }
        return null;
    }

    public GFormula getFormula(int categoryId,int formulaId){
        // Searches the predefined, Banjin, hardware and other categories in that order; user
        // categories are not included. A category whose id matches but which lacks formulaId does
        // not end the search. Example: id 110 exists in both the predefined and the Banjin lists.
        // getFormula(110, 1101) returns the predefined entry because that list comes first.
        // getFormula(110, 1102) finds no 1102 in the predefined group and goes on to the Banjin
        // group with the same id.
        ArrayList<ArrayList<GFormulaSet>> AllFormulaSets=new ArrayList<>();
        AllFormulaSets.add(getCategorys());
        AllFormulaSets.add(getBanjinCategorys());
        AllFormulaSets.add(getHardwareCategorys());
        AllFormulaSets.add(getOthersCategorys());
        for (ArrayList<GFormulaSet> formulaSets:AllFormulaSets){
            for (GFormulaSet gFormulaSet: formulaSets) {
                if (gFormulaSet.getId()==categoryId){
                    for (GFormula gFormula:gFormulaSet.getFormulaList()){
                        if (gFormula.getId()==formulaId) {
                            return gFormula;
                        }
                    }
                }
            }
        }
        // Null when no category in the four lists pairs the two ids.
        return null;
    }



    /**获取所有公式库*/
    public ArrayList<GFormula> getAllFormulaList(){
        // The field is assigned before readAllFormula runs, so the getAllFormulaList calls inside
        // it return this same list and do not recurse.
        if(mFormulaListAll==null){
            mFormulaListAll=new ArrayList<GFormula>();
            readAllFormula();
        }

        return mFormulaListAll;
    }

    /**根据公式类别名称查找自定义公式分类集合*/
    public GFormulaSet findUserCategorysByName(String name,boolean bCreate){
        // getUserCategorys may reread the file first if mbChange is set. Names are compared with
        // equals, so the first exact match wins and a null name argument never matches.
        for(GFormulaSet formulaSet:getUserCategorys()) {
            if (formulaSet.getName().equals(name)) {
                return formulaSet;
            }
        }

        // 未找到时按需创建新类别
        if(bCreate){
            GFormulaSet newCate=new GFormulaSet(name);
            mUserFormulaList.add(newCate);
            return newCate;
        }

        return null;
    }

    /**通过给定的公式类别名称和公式名称来查找公式*/
    public GFormula findFormula(String category,String formulaname){
        GFormula formula=null;
        // Unlike getFormula, this lookup includes the user categories, which are searched last.
        ArrayList<ArrayList<GFormulaSet>> AllFormulaSets=new ArrayList<>();
        AllFormulaSets.add(getCategorys());
        AllFormulaSets.add(getBanjinCategorys());
        AllFormulaSets.add(getHardwareCategorys());
        AllFormulaSets.add(getOthersCategorys());
        AllFormulaSets.add(getUserCategorys());

        for (ArrayList<GFormulaSet> formulaSets:AllFormulaSets){
            for (GFormulaSet gFormulaSet: formulaSets) {
                // Returns as soon as a category name matches, even when that category has no
                // formula of the given name. A later category with the same name is never
                // searched. Example: if a hardware category and an other category are both named
                // X, only the hardware one is consulted.
                if (gFormulaSet.getName().equals(category)) {
                    return gFormulaSet.findFormulaByName(formulaname);
                }
            }
        }

        return formula;
    }

    /**通过给定的公式名称来查找公式*/
    public GFormula findFormula(String formulaname){
        GFormula formula=null;
        ArrayList<GFormula> AllFormulas=getAllFormulaList();
        // Linear exact-name match over the flattened list, whose order is predefined, Banjin,
        // user, hardware, other. When names repeat, the earliest source wins.
        for (GFormula gFormula:AllFormulas){
            if (gFormula.getName().equals(formulaname)) {
                return gFormula;
            }
        }
        return formula;
    }

    /**
     * 通过模糊匹配方式的公式名称来查找公式集合
     */
    public ArrayList<GFormula> findFormulaByName(String matchstr){
        ArrayList<GFormula> result=new ArrayList<>();
        ArrayList<GFormula> allFormulas = getAllFormulaList();

        for (GFormula formula:allFormulas){
            // Plain substring test, case sensitive. An empty matchstr gives index 0 for every
            // name, so all formulas are returned. A null matchstr makes indexOf throw, and nothing
            // here catches it.
            if( formula.getName().indexOf(matchstr) >=0 ){
                result.add(formula);
            }
        }
        return result;
    }

    // 汇总所有类别的公式
    private  void readAllFormula(){
        // Each getter below may load its source on first use, and getUserCategorys may also reread
        // the user file and notify observers. Building this list therefore has those side effects.
        ArrayList<GFormulaSet> formulaSets=getCategorys();

        for(GFormulaSet formulaSet:formulaSets){
            // Formulas are added by reference, so changes to a GFormula object show up here.
            // Formulas later added to or removed from a set do not.
            getAllFormulaList().addAll(formulaSet.getFormulaList());
        }

        formulaSets=getBanjinCategorys();
        for(GFormulaSet formulaSet:formulaSets){
            getAllFormulaList().addAll(formulaSet.getFormulaList());
        }

        // User formulas are added between Banjin and hardware formulas. findFormula(String)
        // depends on this order when names repeat.
        formulaSets=getUserCategorys();
        for(GFormulaSet formulaSet:formulaSets){
            getAllFormulaList().addAll(formulaSet.getFormulaList());
        }

        formulaSets=getHardwareCategorys();
        for(GFormulaSet formulaSet:formulaSets){
            getAllFormulaList().addAll(formulaSet.getFormulaList());
        }

        formulaSets=getOthersCategorys();
        for(GFormulaSet formulaSet:formulaSets){
            getAllFormulaList().addAll(formulaSet.getFormulaList());
        }
    }


    /** 构建预定义公式类别 */
    private void readFormulaSet() {
        // Each group gets an id and a name and is then filled with addFormula calls whose first
        // argument is the formula id. getFormula matches on the pair of group id and formula id,
        // so an id must be unique within its group.
        mFormulaList=new ArrayList<GFormulaSet>();

        /*1.面积/体积/角度*/
        GFormulaSet areaGroup=new GFormulaSet(100, "面积/体积/角度");
        // This group uses formula ids 1 to 35 under category id 100. Renumbering an entry changes
        // what getFormula(100, n) returns.
        areaGroup.addFormula(1, "圆弧/扇形/弓形",
                Geometry_ArcCal.class, R.drawable.ic_yuanhu, R.string.formulaArc,false);
        areaGroup.addFormula(2, "圆弧放样Ⅰ",
                Geometry_ArcAverageCal.class, R.drawable.ic_arcave, 0,false);
        areaGroup.addFormula(3, "圆弧放样Ⅱ",
                Geometry_ArcAverageCal1.class, R.drawable.ic_arcave2, 0,false);
        areaGroup.addFormula(4, "等分圆",
                Geometry_kongju.class, R.drawable.ic_kongju, 0,false);
        areaGroup.addFormula(5, "圆形",
                Geometry_CircleCal.class,R.drawable.ic_yuanxing,R.string.formulaCircle,false);
        areaGroup.addFormula(6, "圆环/椭圆环",
                Geometry_YuanhuanCal.class,R.drawable.ic_yuanhuan,R.string.yh_famula,false);


        areaGroup.addFormula(7, "直角三角形",
                Geometry_RiserunangleCal.class, R.drawable.ic_sanjiaoxing1, R.string.formulaRra,false);
        areaGroup.addFormula(8, "三角形面积",
                Geometry_TriangleCal.class, R.drawable.ic_sanjiaoxing2, R. string.formulaTriangle,false);
        areaGroup.addFormula(9, "任意三角形",
                Geometry_IrTriangleCal.class, R.drawable.ic_sanjiaoxing3, R.string.formulaIrThree,false);
        areaGroup.addFormula(10, "任意四边形",
                Geometry_IrRectCal.class, R.drawable.ic_irrect, R.string.formula_irrect,false);
        areaGroup.addFormula(11, "梯形",
                Geometry_TrapezoidCal.class, R.drawable.ic_tixing, R.string.formulaTrapezoid,false);
        areaGroup.addFormula(12, "矩形",
                Geometry_RectangleCal.class, R.drawable.ic_juxing, R.string.formulaRectangle,false);
        areaGroup.addFormula(13, "内斜撑",
                Geometry_XieChengCal.class, R.drawable.ic_neixiecheng, R.string.formulaXieCheng,false);
        areaGroup.addFormula(14, "菱形",
                Geometry_LingxingCal.class, R.drawable.ic_lingxing, R.string.formulaLinxing,false);
        areaGroup.addFormula(15, "正多边形",
                Geometry_PolygonCal.class,R.drawable.ic_polygon,R.string.formula_polygon,false);
        areaGroup.addFormula(16, "椭圆",
                Geometry_OvalCal.class,R.drawable.ic_tuoyuan,R.string.oval_famula,false);
        areaGroup.addFormula(17, "椭圆放样",
                Geometry_OvalAverageCal.class, R.drawable.ic_ovalave, 0,false);

        areaGroup.addFormula(18, "楔体",
                Geometry_XietiCal.class, R.drawable.ic_xieti, R.string.formulaXieti,false);
        areaGroup.addFormula(19, "立方体/长方体",
                Geometry_CubeCal.class, R.drawable.ic_lifangti, R.string.formulaCube,false);
        areaGroup.addFormula(20, "圆柱体",
                Geometry_CylinderCal.class,R.drawable.ic_yuanzhuti,R.string.formulaCylinder,false);
        areaGroup.addFormula(21, "斜切圆柱体",
                Geometry_Xieqie.class, R.drawable.ic_xieqieyuanzhu, R.string.formulaxieqieyuanzhu,false);
        areaGroup.addFormula(22, "圆锥体",
                Geometry_ConeCal.class,R.drawable.ic_yuanzhuiti,R.string.formulaCone,false);
        areaGroup.addFormula(23, "圆台",
                Geometry_CylinderConeCal.class,R.drawable.ic_yuantai,R.string.formulacircular_c,false);
        areaGroup.addFormula(24, "圆球体",
                Geometry_SphereCal.class,R.drawable.ic_yuanqiu,R.string.formulaSphere,false);

        areaGroup.addFormula(25, "球台",
                Geometry_QiutaiCal.class,R.drawable.ic_qiutai,R.string.qiutai_famula,false);
        areaGroup.addFormula(26, "球缺",
                Geometry_QiuqueCal.class,R.drawable.ic_qiuque,R.string.qiuque_famula,false);
        areaGroup.addFormula(27, "棱锥体",
                Geometry_PyramidCal.class,R.drawable.ic_lengzhuiti,R.string.formulaPyramid,false);
        areaGroup.addFormula(28, "梯形体",
                Geometry_Trapezoid.class,R.drawable.ic_tixingti,R.string.formulaTrapezoid_t,false);
        areaGroup.addFormula(29, "棱台",
                Geometry_BevelCal.class, R.drawable.ic_lengtai, R.string.formulaBevel_t,false);
        areaGroup.addFormula(30, "三角锥",
                Geometry_ThreepyramidCal.class, R.drawable.ic_sanjiaozhui, R.string.threepyramid_famula,false);
        areaGroup.addFormula(31, "空心圆柱",
                Geometry_KongxinyuanzhuCal.class, R.drawable.ic_kongxinyuanzhu, R.string.xkyz_famula,false);
        areaGroup.addFormula(32, "圆环体",
                Geometry_YuanhuantiCal.class, R.drawable.ic_yuanhuanti, R.string.yuanhuanti_famula,false);
        areaGroup.addFormula(33, "桶状体",
                Geometry_TongzhuangtiCal.class,R.drawable.ic_tongzhuagnti,R.string.tongzhuangti_famula,false);
        areaGroup.addFormula(34, "平底四边形",
                Geometry_PingdisbxCal.class, R.drawable.ic_pingdisibianxing, R.string.pingdisibianxing_famula,false);
        areaGroup.addFormula(35, "梯形高",
                Geometry_TixingGaoCal.class, R.drawable.ic_tigao, R.string.no_formula,false);



        /*2.电气 */
        GFormulaSet electricalGroup=new GFormulaSet(101, "电气");
        electricalGroup.addFormula(201, "电流、电压、功率", Electrical_AmpswattsvoltsCal.class,R.drawable.ic_electrical_awv,R.string.ampswattsvolts_famula,false);

        electricalGroup.addFormula(202, "电路设备负荷",
                Electrical_AmpsrfcCal.class,R.drawable.ic_electrical_ampsrfc,R.string.formulaArfc,false);

        // Built with the GFormula constructor instead of addFormula, so its id, category id and
        // icon are set by hand. The category id is set to 101 to match the group it is added to.
        GFormula  cablewire=  new GFormula("电线/电缆安全载流量截面积", CableWireActivity.class);
        cablewire.setIcon(R.drawable.ic_electrical_cablewire);
        cablewire.setId(203);
        cablewire.setCategoryId(101);
        electricalGroup.addFormula(cablewire);


        /*3.土方/基础 */
        GFormulaSet foundrayGroup=new GFormulaSet(102, "土方/基础");
        foundrayGroup.addFormula(301, "基础",
                Foundray_PileCal.class, R.drawable.ic_foundray_pile, R.string.formulaBase,false);
        foundrayGroup.addFormula(302, "斜面",
                Foundray_GradeCal.class, R.drawable.ic_foundray_grade, R.string.formulaGrad,false);
        foundrayGroup.addFormula(303, "地亩数",
                Foundray_FieldCal.class, R.drawable.ic_foundray_field, R.string.formulaField,false);
        foundrayGroup.addFormula(304, "回填土",
                Foundray_BackfillCal.class, R.drawable.ic_foundray_back, R.string.formulaBackfill,false);
        foundrayGroup.addFormula(305, "边坡回填",
                Foundray_BackfillosCal.class, R.drawable.ic_foundray_back2, R.string.formulaBos,false);
        foundrayGroup.addFormula(306, "常用方格网算土方",
                Foundray_FangewangCal.class, R.drawable.ic_foundray_fanggewang, R.string.formulaFangewang,false);
        foundrayGroup.addFormula(307, "开挖/基础回填",
                Foundray_ExcavationbbCal.class, R.drawable.ic_foundray_ebb, R.string.formulaEbfft,false);
        foundrayGroup.addFormula(308, "开挖/沟渠回填",
                Foundray_ExcavationbtCal.class, R.drawable.ic_foundray_ebt, R.string.formulagouqu,false);
        foundrayGroup.addFormula(309, "挖方形/长方形坑放坡工程量",
                Foundray_TufangfangxingCal.class, R.drawable.ic_foundray_tufangfangxing, R.string.tufangfangxing_famula,false);
        foundrayGroup.addFormula(310, "挖圆形坑放坡工程量",
                Foundray_TufangyuanxingCal.class, R.drawable.ic_foundray_tufangyuanxing, R.string.tufangyuanxing_famula,false);



        /*4.钢筋计算*/
        GFormulaSet rebarsGroup=new GFormulaSet(103, "钢筋计算");
        rebarsGroup.addFormula(401, "16G101钢筋锚固",
                Rebars_Gangjinmaogu16.class, R.drawable.ic_gangjin, R.string.formulaGangjinMaogu16,false);
        rebarsGroup.addFormula(402, "11G101钢筋锚固",
                Rebars_GangjinMaogu.class, R.drawable.ic_gangjin, R.string.formulaGangjinMaogu,false);
        rebarsGroup.addFormula(403, "柱钢筋",
                Rebars_ColumnSreinforceCal.class, R.drawable.ic_gangjin, R.string.formulaColumnsf,false);
        rebarsGroup.addFormula(404, "螺旋钢筋",
                Rebars_ScrewRebarCal.class, R.drawable.ic_gangjin, R.string.formulaScrewRebar,false);
        rebarsGroup.addFormula(405, "纵向钢筋",
                Rebars_ZongxianggangjinCal.class, R.drawable.ic_gangjin, R.string.formulaZongxianggangjin,false);
        rebarsGroup.addFormula(406, "框架梁钢筋",
                Rebars_FrameBeamRebarCal.class, R.drawable.ic_gangjin, R.string.formulaFramebst,false);
        rebarsGroup.addFormula(407, "梁侧面纵筋",
                Rebars_BeamRebarSideWidthCal.class, R.drawable.ic_gangjin, R. string.formulabeam_t,false);
        rebarsGroup.addFormula(408, "常用钢筋重量",
                RebarWeightCalActivity.class, R.drawable.ic_gangjin, R.string.formulaRebarWeight,false);
        rebarsGroup.addFormula(409, "钢管理论重量",
                Rebars_GangguanCal.class, R.drawable.ic_gangjin, R.string.formulaGangguan,false);
        rebarsGroup.addFormula(410, "钢筋网片理论重量",
                Rebars_NetWeightCal.class, R.drawable.ic_gangjin, R.string.formulaRebarNetWeight,false);
        rebarsGroup.addFormula(411, "螺纹钢重量",
                Rebars_Luowengang.class, R.drawable.icon_common, R.string.formulaRebarLuowengangWeight,false);
        rebarsGroup.addFormula(412, "钢管重量",
                Rebars_gangguan.class, R.drawable.icon_common, R.string.formulaRebarLuowengangWeight,false);
        rebarsGroup.addFormula(413, "圆钢重量",
                Rebars_yuanguan.class, R.drawable.icon_common, R.string.formulaRebarYuangangWeight,false);
        rebarsGroup.addFormula(414, "方钢重量",
                Rebars_fanggang.class, R.drawable.icon_common, R.string.formulaRebarFanggangWeight,false);
        rebarsGroup.addFormula(415, "扁钢重量",
                Rebars_biangang.class, R.drawable.icon_common, R.string.formulaRebarBiangangWeight,false);
        rebarsGroup.addFormula(416, "六角钢重量",
                Rebars_liujiaogang.class, R.drawable.icon_common, R.string.formulaRebarLiujiaofanggWeight,false);
        rebarsGroup.addFormula(417, "钢板重量",
                Rebars_gangban.class, R.drawable.icon_common, R.string.formulaRebarGangbanWeight,false);
        rebarsGroup.addFormula(418, "扁通重量",
                Rebars_biantong.class, R.drawable.icon_common, R.string.formulaRebarBiantongWeight,false);
        rebarsGroup.addFormula(419, "方通重量",
                Rebars_fangtong.class, R.drawable.icon_common, R.string.formulaRebarFangtongWeight,false);
        rebarsGroup.addFormula(420, "等边角钢重量",
                Rebars_dengbianjiaofang.class, R.drawable.icon_common, R.string.formulaRebarDengbianjiaogangWeight,false);
        rebarsGroup.addFormula(421, "不等边角钢重量",
                Rebars_budengbianjiaofang.class, R.drawable.icon_common, R.string.formulaRebarBudengbianjiaogangWeight,false);
        rebarsGroup.addFormula(422, "黄铜管重量",
                Rebars_huangtongguan.class, R.drawable.icon_common, R.string.formulaRebarHuangtongWeight,false);
        rebarsGroup.addFormula(423, "紫铜管重量",
                Rebars_zitongguan.class, R.drawable.icon_common, R.string.formulaRebarZitongWeight,false);
        rebarsGroup.addFormula(424, "铝花板重量",
                Rebars_lvhuaban.class, R.drawable.icon_common, R.string.formulaRebarLvhuabanWeight,false);



        /*5.铺装路面/混凝土 */
        GFormulaSet pcGroup=new GFormulaSet(104, "铺装路面/混凝土");
        pcGroup.addFormula(501, "矩形混凝土",
                Road_ConcreterlCal.class, R.drawable.ic_road_concreterl, R.string.formulaConcreterl,false);
        pcGroup.addFormula(502, "混凝土圆柱",
                Road_ConcreterdCal.class, R.drawable.ic_road_concreterd, R.string.formulaConcreterd,false);
        pcGroup.addFormula(503, "混凝土柱孔",
                Road_ConcretephCal.class, R.drawable.ic_road_concreteph, R.string.formulaConcreteph,false);
        pcGroup.addFormula(504, "沥青",
                Road_AsphaltCal.class, R.drawable.ic_road_asphalt, R.string.formulaAsphalt,false);
        pcGroup.addFormula(505, "铺装路面",
                Road_PavingCal.class,R.drawable.ic_road_paving,R.string.formulaPaving,false);

        /*6.墙面/地面/顶板 */
        GFormulaSet wfcGroup=new GFormulaSet(105, "墙面/地面/顶板");
        wfcGroup.addFormula(601, "地毯和乙烯地板",
                Decorate_CarpetVingFCal.class, R.drawable.ic_decorate_carpetving, R.string.formulaCarpetVinglF,false);
        wfcGroup.addFormula(602, "镶嵌地板",
                Decorate_TongueGrooveFCal.class, R.drawable.ic_decorate_tongue, R.string.formulaTongueGrooveF,false);
        wfcGroup.addFormula(603, "吊顶",
                Decorate_DropCeilingCal.class, R.drawable.ic_decorate_dc, R.string.formulaDropCeiling,false);
        wfcGroup.addFormula(604, "油漆",
                Decorate_PaintCal.class, R.drawable.ic_decorate_dropceiling, R.string.formulaPaint,false);
        wfcGroup.addFormula(605, "瓷砖",
                Decorate_TileCal.class, R.drawable.ic_decorate_tile, R.string.formulaTile,false);



        /*7.楼梯 */
        GFormulaSet framingGroup=new GFormulaSet(106, "楼梯");
        framingGroup.addFormula(701, "栏杆",
                Frame_BalusterCal.class, R.drawable.ic_langan, R.string.formulaBaluster,false);
        framingGroup.addFormula(702, "螺旋楼梯",
                StairLuoxuan.class, R.drawable.ic_stair_luoxuan, R.string.formulaLuoxuan,false);
        // The trailing boolean varies within this group: it is true for 703 and 708 to 711 and
        // false for 701 and 702. GFormulaSet.addFormula interprets it.
        framingGroup.addFormula(703, "普通楼梯",
                StairsCal.class, R.drawable.ic_stair,R.string.normalstairs,true);
        framingGroup.addFormula(708, "二阶楼梯",
                StairsPlatForm.class, R.drawable.ic_stair, R.string.stairsplant,true);
        framingGroup.addFormula(709, "两折楼梯",
                StairsTransitionActivity.class, R.drawable.ic_stair,R.string.stairstranstant,true);
        framingGroup.addFormula(710, "L型楼梯",
                StairsL.class, R.drawable.ic_stair,R.string.stairstranstant,true);
        framingGroup.addFormula(711, "三折楼梯",
                StairsThreeReturn.class, R.drawable.ic_stair,R.string.stairstranstant,true);


        /*8.砌筑 */
        GFormulaSet masonryGroup=new GFormulaSet(107, "砌筑");
        masonryGroup.addFormula(801, "砖/砌块墙",
                Masonry_BriBloWall.class, R.drawable.ic_masonry, R.string.formulaBriBloWall,false);


        /*9.暖通 */
        GFormulaSet nuantongGroup=new GFormulaSet(108, "暖通");
        nuantongGroup.addFormula(901, "防水涂料",
                HVAC_FangshuiTlCal.class, R.drawable.ic_hvac_fangshui, R.string.formulaFangshui,false);
        nuantongGroup.addFormula(902, "卷材用料",
                HVAC_JuanCaiylCal.class, R.drawable.ic_hvac_juancai, R.string.formulaJuanCai,false);
        nuantongGroup.addFormula(903, "矩形风管",
                HVAC_JuxingfengguanCal.class, R.drawable.ic_hvac_fengguan, R.string.juxingfengguan_famula,false);
        nuantongGroup.addFormula(904, "管道防腐保温工程量",
                HVAC_FangfuCal.class, R.drawable.ic_hvac_fangfu, R.string.fangfu_famula,false);
        /*10.坐标 */
        GFormulaSet coordGroup=new GFormulaSet(109, "坐标");
        // Entries 1001 and 1002 use classes from the formula_vip package and pass true as the last
        // flag, unlike the other entries in this group.
        coordGroup.addFormula(1001, "多坐标点求面积",
                Coord_MutilPointCalArea.class, R.drawable.ic_coord_mutilpointcalarea, R.string.formula_coordsarea,true);
        coordGroup.addFormula(1002, "两圆求交点",
                Coord_CrossCircular.class, R.drawable.ic_coord_crosscircular, R.string.formula_circularintersection,true);
        coordGroup.addFormula(1003, "坐标正反算",
                Coord_Cal.class,R.drawable.ic_coord_cal, R.string.coord_famula,false);
        coordGroup.addFormula(1004, "点到线的距离",
                Coord_PttolineCal.class,R.drawable.ic_coord_pttoline, R.string.Pttoline_famula,false);
        coordGroup.addFormula(1005, "点到圆切点",
                Coord_PttoCircleCal.class,R.drawable.ic_coord_pttocircle, R.string.PttoCircle_famula,false);
        coordGroup.addFormula(1006, "两直线交点",
                Coord_CrosslineCal.class,R.drawable.ic_coord_crossline, R.string.Xline_famula,false);
        coordGroup.addFormula(1007, "三点坐标求圆心",
                Coord_ThreePointCal.class,R.drawable.ic_coord_threept, R.string.ThreePoint_famula,false);
        coordGroup.addFormula(1008, "沿直线求坐标",
                Coord_LineXYCal.class,R.drawable.ic_coord_linexy, R.string.LineXY_famula,false);
        coordGroup.addFormula(1009, "沿圆弧求坐标",
                Coord_ArcXYCal.class,R.drawable.ic_coord_arcxy, R.string.ArcXY_famula,false);
        coordGroup.addFormula(1010, "涵洞放样坐标计算",
                Coord_CulvertCoordCal.class,R.drawable.ic_coord_culver, R.string.CulvertCoord_famula,false);
        coordGroup.addFormula(1011, "大地与施工坐标转换",Coord_WorldConvertCal.class,R.drawable.ic_coord_worldconvert, R.string.WorldConvert_famula,false);
        coordGroup.addFormula(1012, "公路中线逐桩求坐标",
                Coord_HuanheCurve.class,R.drawable.ic_coordhuanhe, R.string.HuanheCurve_famula,false);



        /* 焊接*/
        GFormulaSet hanjieGroup=new GFormulaSet("焊接");
        // This group and the three built the same way below get only a name and an icon, with no
        // id. Nothing here adds formulas to them, so they appear as categories while getFormula
        // finds nothing in them.
        hanjieGroup.setIcon(R.drawable.ic_hanjie);

        /*11.钣金展开 */
        GFormulaSet banjinGroup=new GFormulaSet("钣金展开");
        banjinGroup.setIcon(R.drawable.ic_banjin);

        /*12.单位转换 */
        GFormulaSet unitconvert=new GFormulaSet("单位转换");
        unitconvert.setIcon(R.drawable.ic_unitconvertor);

        /*13.时间计算 */
        GFormulaSet timeCal=new GFormulaSet("时间计算");
        timeCal.setIcon(R.drawable.ic_timelimit);

        /*14.桥架 */
        GFormulaSet qiaojiaCal=new GFormulaSet(110,"桥架");
        // This group uses id 110 and formula ids 1101 to 1103, the same numbers as the first
        // Banjin group. getFormula searches this list first, so it resolves (110, 1101) to the
        // entry here.
        qiaojiaCal.addFormula(1101,"桥架改反弯", Qiaojia_zhiguanzhuanfanwan.class,R.drawable.ic_sxppqj,R.string.no_formula,false);
        qiaojiaCal.addFormula(1102,"桥架上下爬坡", Qiaojia_shangxiapapo.class,R.drawable.ic_sxppqj,R.string.formula_qiaojiashangxiapapo,false);
        qiaojiaCal.addFormula(1103,"桥架支架计算表", Qiaojia_zhijia.class,R.drawable.icon_common,R.string.no_formula,true);
        qiaojiaCal.setIcon(R.drawable.ic_qiaojia);


        // 工程费用

        GFormulaSet gongchengCal = new GFormulaSet(111, "工程费用");
        // Group id 111 is shared with a Banjin group. getFormula(111, 1111) returns this entry,
        // while getFormula(111, 1201) passes it and reaches the Banjin group.
        gongchengCal.addFormula(1111, "工程监理费计算", Feiyong_gongchengjianli
                .class, R.drawable.img_gcfy, R.string.gcjlfjs,true);
        gongchengCal.setIcon(R.drawable.ic_gcjs);

        // The order of these adds, not the order of construction above, sets the category order
        // callers see and the index getCategorysIndex reports. hanjieGroup is second here although
        // it was built later.
        mFormulaList.add(areaGroup);
        mFormulaList.add(hanjieGroup);
        mFormulaList.add(electricalGroup);
        mFormulaList.add(foundrayGroup);
        mFormulaList.add(rebarsGroup);
        mFormulaList.add(coordGroup);
        mFormulaList.add(banjinGroup);
        mFormulaList.add(unitconvert);
        mFormulaList.add(pcGroup);
        mFormulaList.add(wfcGroup);
        mFormulaList.add(masonryGroup);
        mFormulaList.add(framingGroup);
        mFormulaList.add(nuantongGroup);
        mFormulaList.add(timeCal);
        mFormulaList.add(qiaojiaCal);
        mFormulaList.add(gongchengCal);

        // Icons for the remaining groups are set after they are added to the list. This works
        // because the list holds these same object references.
        areaGroup.setIcon(R.drawable.ic_geometry);
        electricalGroup.setIcon(R.drawable.ic_electric);
        foundrayGroup.setIcon(R.drawable.ic_foundation);
        rebarsGroup.setIcon(R.drawable.ic_rebar);
        pcGroup.setIcon(R.drawable.ic_road);
        wfcGroup.setIcon(R.drawable.ic_roof);
        framingGroup.setIcon(R.drawable.ic_frame);
        masonryGroup.setIcon(R.drawable.ic_architecture);
        nuantongGroup.setIcon(R.drawable.ic_havc);
        coordGroup.setIcon(R.drawable.ic_coord);
    }

    private void readBanjinFormula(){
        // Banjin groups use ids 110 to 118 with formula ids from 1101 upward. The list is kept
        // apart from mFormulaList but shares ids 110 and 111 with it, and getBanJinFormulaSetById
        // searches only this list.
        mBanjinList=new ArrayList<GFormulaSet>();

        /*1.方锥管 */
        GFormulaSet fangzhuiGroup=new GFormulaSet(110, "方锥管");
        // This call, like the ones for 1201 and 1401, uses the shorter addFormula overload without
        // the resource and flag arguments.
        fangzhuiGroup.addFormula(1101, "梯形体展开",
                Banjin_TixingtiOpen.class, R.drawable.ic_tx);
        fangzhuiGroup.addFormula(1102, "正心天方地方",
                Banjin_zhengxinfangzhui.class, R.drawable.ic_tx,0,true);
        fangzhuiGroup.addFormula(1103, "左偏天方地方",
                Banjin_zuopianfangzhui.class, R.drawable.ic_zuotfdf,0,true);
        fangzhuiGroup.addFormula(1104, "双偏天方地方",
                Banjin_pianxinfangzhui.class, R.drawable.ic_pxdftf,0,true);
        fangzhuiGroup.addFormula(1105, "大口倾斜正心天方地方",
                Banjin_tfdf_dakouqingxie.class, R.drawable.ic_tfdf_dkqx,0,true);
        fangzhuiGroup.addFormula(1106, "小口倾斜正心天方地方",
                Banjin_tfdf_xiaokouqinxie.class, R.drawable.ic_tfdf_xkqx,0,true);
        fangzhuiGroup.addFormula(1107, "小口倾斜偏心天方地方",
                Banjin_tfdf_xiaokouqinxiepianxin.class, R.drawable.ic_tfdf_xkqxpx,0,true);
        fangzhuiGroup.addFormula(1108, "小口倾斜双偏心天方地方",
                Banjin_tfdf_xiaokouqinxieshuangpianxin.class, R.drawable.ic_tfdf_xkqxspx,0,true);
        fangzhuiGroup.addFormula(1109, "大小口垂直偏心天方地方",
                Banjin_tfdf_daxiaokouchuizhipianxin.class, R.drawable.ic_tfdf_dxkczpx,0,true);
        fangzhuiGroup.addFormula(1110, "大小口垂直双偏心天方地方",
                Banjin_tfdf_daxiaokouchuizhishuangpianxin.class, R.drawable.ic_tfdf_dxkczspx,0,true);
        fangzhuiGroup.addFormula(1111, "45°扭脖平口正心天方地方",
                Banjin_tfdf_siwuduniubopingkouzhengxin.class, R.drawable.ic_tfdf_swnbpkzx,0,true);
        fangzhuiGroup.addFormula(1112, "45°扭脖平口偏心天方地方",
                Banjin_tfdf_siwuduniubopingkoupianxin.class, R.drawable.ic_tfdf_swnbpkpx,0,true);
        fangzhuiGroup.addFormula(1113, "45°扭脖平口双偏心天方地方",
                Banjin_tfdf_siwuduniubopingkoushuangpianxin.class, R.drawable.ic_tfdf_swnbpkspx,0,true);

        /*2.圆锥管 */
        GFormulaSet yuanzhuiGroup=new GFormulaSet(111, "圆锥管");
        yuanzhuiGroup.addFormula(1201, "圆台展开",
                Banjin_YuantaiOpen.class, R.drawable.ic_yz);
        yuanzhuiGroup.addFormula(1202, "平口偏心直角斜圆锥台展开",
                Banjin_pingkoupianxinzhijiaozhui.class, R.drawable.ic_pingkoupianzhi,0,true);
        yuanzhuiGroup.addFormula(1203, "平口偏心任一斜圆锥台展开",
                Banjin_pingkoupianrenyixiemian.class, R.drawable.ic_renyi,0,true);

        /*3.方圆过渡管 */
        GFormulaSet yuanfangGroup=new GFormulaSet(112, "方圆过渡管");
        yuanfangGroup.addFormula(1301, "天圆地方", Banjin_Tianyuandifang.class, R.drawable.ic_tydf,0,false);
        yuanfangGroup.addFormula(1302, "天圆地长方", Banjin_Tianyuandichangfang.class, R.drawable.ic_tydf,0,false);
        yuanfangGroup.addFormula(1303, "偏心天圆地方", Banjin_TianyuandifangPX.class, R.drawable.ic_tydpf,0,false);

        yuanfangGroup.addFormula(1304, "方口倾斜正心天圆地方",
                Banjin_tydf_fangkouqingxie.class, R.drawable.ic_tydf_fkqx,0,true);
        yuanfangGroup.addFormula(1305, "圆口倾斜正心天圆地方",
                Banjin_tydf_yuankouqingxie.class, R.drawable.ic_tydf_ykqx,0,true);
        yuanfangGroup.addFormula(1306, "天方地圆",
                Banjin_Tianfangdiyuan.class, R.drawable.ic_tfdy,0,true);
        yuanfangGroup.addFormula(1307, "偏心天方地圆",
                Banjin_TianfangdiyuanP.class, R.drawable.ic_tfdypx,0,true);
        yuanfangGroup.addFormula(1308, "双偏心天方地圆",
                Banjin_TianfangdiyuanPS.class, R.drawable.ic_tfdyspx,0,true);
        /*4.弯头 */
        GFormulaSet wantouGroup=new GFormulaSet(113, "弯头");
        wantouGroup.addFormula(1401, "两节圆管弯头",
                Banjin_ElbowTWO.class, R.drawable.ic_djtwo);
        wantouGroup.addFormula(1402, "多节圆管弯头",
                Banjin_ElbowN.class, R.drawable.ic_djwt,0,false);
        wantouGroup.addFormula(1403, "圆锥管与圆管", Banjin_yuanzhuiwantou.class, R.drawable.ic_yuanzhui1,0,true);
        wantouGroup.addFormula(1404, "圆锥管与圆锥管", Banjin_yuanzhuiwantou2.class, R.drawable.ic_yuanzhui2,0,true);
        wantouGroup.addFormula(1405, "牛角弯", Banjin_niujiaowan.class, R.drawable.ic_niujiaowan,0,true);

        /*5.三通 */
        GFormulaSet santongGroup=new GFormulaSet(114, "三通");
        santongGroup.addFormula(1501, "等径圆管锥形过渡直交三通",
                Banjin_YuanguanZhuixing.class, R.drawable.ic_dengjingguodu,0,true);
        santongGroup.addFormula(1502, "等径圆管人型三通",
                Banjin_YxingSantong.class, R.drawable.ic_yxingst,0,true);
        santongGroup.addFormula(1503, "等径圆管裤衩三通",
                Banjin_kuchaSantong.class, R.drawable.ic_kcst,0,true);
        santongGroup.addFormula(1504, "异径圆管裤衩三通",
                Banjin_YiKuchaSantong.class, R.drawable.ic_yikcst,0,true);
        santongGroup.addFormula(1505, "等径圆管正心直交",
                Banjin_SanTong.class, R.drawable.ic_stdjzj,0,false);
        santongGroup.addFormula(1506, "等径圆管正心斜交",
                Banjin_SanTongXie.class, R.drawable.ic_stdjxj,0,false);
        santongGroup.addFormula(1507, "异径圆管正心直交",
                Banjin_SanTongYi.class, R.drawable.ic_styjzj,0,false);
        santongGroup.addFormula(1508, "异径圆管正心斜交", Banjin_SanTongYiXie.class, R.drawable.ic_styjxj,0,false);
        santongGroup.addFormula(1509, "异径圆管偏心直交", Banjin_SanTongYiP.class, R.drawable.ic_styjzjxx,0,false);
        santongGroup.addFormula(1510, "异径圆管偏心斜交", Banjin_SanTongYiPXie.class, R.drawable.ic_styjxjxx,0,false);

        /*6.相贯体 */
        GFormulaSet guantiGroup=new GFormulaSet(115, "相贯体");
        guantiGroup.addFormula(1601, "圆管直交正圆锥台", Banjin_guanti1.class, R.drawable.ic_ygpxzjzyz,0,true);
        guantiGroup.addFormula(1602, "圆管平交正圆锥台", Banjin_guanti2.class, R.drawable.ic_ygpjzyjt,0,true);
        guantiGroup.addFormula(1603, "圆管斜交正圆锥台Ⅰ", Banjin_guanti3.class, R.drawable.ic_ygxjzyzt,0,true);
        guantiGroup.addFormula(1604, "圆管斜交正圆锥台Ⅱ", Banjin_guanti4.class, R.drawable.ic_ygxjzyzt2,0,true);
        /*7.封头 */
        GFormulaSet fengtouGroup=new GFormulaSet(116, "封头");
        fengtouGroup.addFormula(1701, "球面分带展开", Banjin_qiumian.class, R.drawable.ic_bj_qiumian,0,true);
        fengtouGroup.addFormula(1702, "球体封头展开", Banjin_qiutifengtou.class, R.drawable.ic_bj_qiutifengtou,0,true);

        /*8.方管 */
        GFormulaSet fangguanGroup=new GFormulaSet(118, "方管");
        // Group 118 is built and added before group 117, so the order of mBanjinList does not
        // follow the ids.
        fangguanGroup.addFormula(1901, "方管正心直角圆管展开",
                Banjin_fangguan_zxzj.class,R.drawable.ic_fangguan_zxzj,R.string.formula_banjinfangguanzxzj,true);


        /*9.其他 */
        GFormulaSet otherGroup=new GFormulaSet(117, "其他");
        otherGroup.addFormula(1801, "螺旋叶展开",
                Banjin_luoxuanye.class,R.drawable.ic_luoxuanye,R.string.formula_banjinluoxuanye,true);

        mBanjinList.add(fangzhuiGroup);
        mBanjinList.add(yuanzhuiGroup);
        mBanjinList.add(yuanfangGroup);
        mBanjinList.add(wantouGroup);
        mBanjinList.add(santongGroup);
        mBanjinList.add(guantiGroup);
        mBanjinList.add(fengtouGroup);
        mBanjinList.add(fangguanGroup);
        mBanjinList.add(otherGroup);
    }


    public boolean hasExistOfName(String formulaname){
        boolean has=false;
        // Checks only user categories, with an exact name match, so a built-in formula of the same
        // name does not count. getUserCategorys may trigger a reload first.
        ArrayList<GFormulaSet> formulaSets=getUserCategorys();
        for (GFormulaSet gFormulaSet: formulaSets) {
            for (GFormula gFormula:gFormulaSet.getFormulaList()){
                if (gFormula.getName().equals(formulaname)) {
                    has=true;
                    return has;
                }
            }
        }
        return has;
    }


    /** 按名称在用户自定义公式集合查找 */
    public GFormula findUserFormulaByName(String category, String formulaname){
        GFormula formula=null;

        // Passing false stops a missing category from being created. The method returns null when
        // either the category or the formula is absent.
        GFormulaSet formulaSet= findUserCategorysByName(category,false);
        if(formulaSet!=null){
            formula=formulaSet.findFormulaByName(formulaname);
        }

        return formula;
    }

    /**通过给定TableQuery类别名称查找公式分类集合*/
    public GFormulaSet findTableQueryCategoryByName(String category){
        GFormulaSet formulaSet=null;

        // Neither loop breaks on a match, so the last match wins. A name found in both lists
        // resolves to the category from the other list.
        for(GFormulaSet item:getHardwareCategorys()) {
            if( item.getName().equals(category) ){
                formulaSet=item;
            }
        }

        for(GFormulaSet item:getOthersCategorys()) {
            if( item.getName().equals(category) ){
                formulaSet=item;
            }
        }

        return formulaSet;
    }

    /**通过硬件/其他公式类别名称及公式名称来查找公式*/
    public GFormula findTableQueryFormulaByName(String category,String formulaname){
        GFormula formula=null;

        GFormulaSet formulaSet= findTableQueryCategoryByName(category);
        if(formulaSet!=null){
            formula=formulaSet.findFormulaByName(formulaname);
        }

        return formula;
    }




    /** 从文件读取自定义公式 */
    public synchronized  boolean readFormulaSetFromFile() {

        // Stays null if the file cannot be opened. The emptiness check below then treats that as
        // no saved formulas.
        String formulalist=null;
        try {
            String path=  GPathConfig.instance().getUserFormulaPath();
            File file=  FileUtil.makeDIRAndCreateFile(path);
            FileInputStream is= new   FileInputStream(file);
            formulalist= FileUtil.read(is);
        }catch (FileNotFoundException e){

        }

        try {
            GFormulaSet formulaSet=null;
            int count = 0;
            // When the text is reported empty, a fresh set named USERFORMULA is used, so the user
            // list starts with one empty category.
            if (StringUtils.isEmpty(formulalist)) {
                formulaSet = new GFormulaSet(USERFORMULA);
            } else if (count == 0) {

                Gson gsonParser;

                try{
                    // Only fields marked with Gson's Expose annotation are read, and UiDescriptor
                    // values go through their own deserializer. A field without Expose is ignored
                    // even when the file contains it.
                    gsonParser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().
                            registerTypeAdapter(UiDescriptor.class, new UiDescriptor.UiDescriptorDeserializer()).
                                    create();
                    // A parse failure is printed and leaves formulaSet null. The null check below
                    // then replaces it with an empty set named USERFORMULA, so a corrupt file
                    // gives an empty user list and the method still returns true. A copy of the
                    // unreadable file is kept beside it first, so a later save does not lose it.
                    formulaSet = gsonParser.fromJson(formulalist, GFormulaSet.class);

                } catch (Exception ex){
                    ex.printStackTrace();
                    try {
                        String userPath = GPathConfig.instance().getUserFormulaPath();
                        FileUtil.copy(userPath, userPath + ".bak");
                    } catch (Exception copyEx) {
                        copyEx.printStackTrace();
                    }
                }
            }
            if (formulaSet == null){
                formulaSet =  new GFormulaSet(USERFORMULA);
            }
            // CustomFormulaManager is given the set before the loop below runs. If the loop
            // throws, that call has already happened, while mUserFormulaList keeps its old
            // content.
            CustomFormulaManager.instance().setMainFSet(formulaSet);  //初始添加

            for (GFormula item:formulaSet.getFormulaList()){
                // Link and category are reassigned on every load, so each user formula opens
                // GCustomCalActivity and carries its set's name whatever the file held.
                item.setLink(GCustomCalActivity.class);
                item.setCategory(formulaSet.getName());
                // An entry saved without an ID gets a random UUID and becomes an uncommitted CADD.
                // The new ID reaches the file only on the next successful saveFormulaSetToFile.
                if (item.getFormulaID()==null){
                    item.setState(CADD);
                    item.setCommit(false);
                    item.setFormulaID(UUID.randomUUID().toString());
                }

                // An upload is tried only when the device is connected and the user data reports
                // isLoad. Otherwise pending entries wait for a later load or save.
                if (CommonUtil.isConnected(CalcApplication.getContext())){
                    // While Const.firstTime is true, every item is considered whether or not it is
                    // committed. Example: on the first complete load, an item with commit true and
                    // state CMODIFY is still passed on and uploaded; on later loads it is skipped.
                    if (!item.isCommit()||Const.firstTime){
                        if(GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()){
                            commitCustomChange(item);
                        }
                    }
                }

            }



            // After a successful load, the list holds exactly this one set and nothing else.
            formulaSet.setIcon(R.drawable.ic_custom);
            if (!mUserFormulaList.isEmpty()){
                mUserFormulaList.clear();
            }
            mUserFormulaList.add(formulaSet);

            // staticFormulaSet is static, so this also replaces the set returned by getCustomFSet.
            if (!staticFormulaSet.isEmpty()){
                staticFormulaSet.clear();
            }
            staticFormulaSet.add(formulaSet);

        }catch(Exception e){
            // An exception raised before the lists are replaced, including one from an upload,
            // returns false with both lists unchanged and Const.firstTime still true.
            return false;
        }

        // Cleared only when a load reaches this point, so every item is considered for upload
        // until one load completes.
        Const.firstTime=false;
        return true;
    }

    /*
    提交尚未同步的自定义公式修改
     */

    private void commitCustomChange(GFormula gFormula){
        // Only CADD, CMODIFY and CREMODIFY trigger an upload in this block. A null state, CLOADED
        // and CDELETE do nothing here.
        if (gFormula.getState()!=null&&!gFormula.getState().equals(CLOADED)){
            if (gFormula.getState().equals(CADD)||
                    gFormula.getState().equals(CMODIFY)||
                    gFormula.getState().equals(CREMODIFY)){
                CustomFormulaManager.instance().uploadChanges(gFormula);
                Log.d("kobehjk","commit");
            }
        }
        if (gFormula.getFormulaID()==null){
            gFormula.setState(CADD);
            gFormula.setCommit(false);
            gFormula.setFormulaID(UUID.randomUUID().toString());
            if (CommonUtil.isConnected(CalcApplication.getContext())){
                if(GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()) {
                    CustomFormulaManager.instance().uploadChanges(gFormula);
                    Log.d("add","commit");
                }
            }
            Log.d("kobehjk","commit");
        }
    }



    /** 保存公式到文件 */
    public synchronized boolean saveFormulaSetToFile() {
        boolean saved =false;

        // Uses the same Expose filter as the reader, so only fields annotated with Expose are
        // written.
        Gson gsonParser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().
                        create();

        String jsonStr;
        try {
            // This lookup goes through getUserCategorys, which first rereads the file while
            // mbChange is true. The set is found by the name USERFORMULA and is not created if
            // missing.
            GFormulaSet formulaSet= findUserCategorysByName(USERFORMULA,false);
            if (formulaSet!=null) {
                // checkCustomChange runs before serialization, so the JSON includes the IDs,
                // states and tag defaults it sets. Without isLoad no IDs are assigned here, and
                // readFormulaSetFromFile assigns them on the next load.
                if (GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()) {
                    checkCustomChange(formulaSet);
                }
            }
            jsonStr = gsonParser.toJson(formulaSet, GFormulaSet.class);
            Log.d("kobehjk","save");
        }catch (Exception e){
            // A serialization failure returns false without touching the file or mbChange.
            return  saved;
        }

        String path=  GPathConfig.instance().getUserFormulaPath();
        // The writeString result becomes both the return value and mbChange. Example: a successful
        // write sets mbChange true, so the next getUserCategorys rereads the file and notifies
        // observers. A failed write sets it false and the in-memory list is kept.
        saved=FileUtil.writeString(path,jsonStr);
        mbChange=saved;
        Log.d("kobehjk",jsonStr+"");
        return saved;
    }

    /**
     * Works on the set in place, assigning IDs to new entries and uploading pending ones.
     * saveFormulaSetToFile serializes the same set right after calling this, so these changes are
     * written with it.
     */
    public void checkCustomChange(GFormulaSet gFormulaSet){
        for (GFormula gFormula:gFormulaSet.getFormulaList()){
            // A null ID marks an entry that has never had one. It becomes an uncommitted CADD with
            // a fresh UUID, and a null or empty tag is given a default.
            if (gFormula.getFormulaID()==null){
                gFormula.setState(CADD);

                if (gFormula.getFormulaTag() == null || gFormula.getFormulaTag().equals("")) {
                    gFormula.setFormulaTag("其他");
                }
                gFormula.setFormulaID(UUID.randomUUID().toString());
                gFormula.setCommit(false);

                // An upload needs both a connection and isLoad. When either is missing, the entry
                // stays an uncommitted CADD and later checks still treat it as pending.
                if (CommonUtil.isConnected(CalcApplication.getContext())){
                    if(GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()){
                        CustomFormulaManager.instance().uploadChanges(gFormula);
                        Log.d("add","check");
                    }
                }
                Log.d("kobehjk","checkupnew");
            }else {
                // An entry that already has an ID is uploaded only when its state is set, is not
                // CLOADED, and commit is false. An entry in state CDELETE with commit false also
                // qualifies.
                if (gFormula.getState()!=null&&
                        !gFormula.getState().equals(CLOADED)&&
                        !gFormula.isCommit()){
                    gFormula.setCommit(false);
                    if (CommonUtil.isConnected(CalcApplication.getContext())){
                        if (GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()) {
                            CustomFormulaManager.instance().uploadChanges(gFormula);
                            Log.d("kobehjk","checkupmodifyoradd");
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the named formula CDELETE with commit false, removes it from the given set, writes the
     * file and drops it from the recent list. A null set or an unknown name does nothing.
     */
    public void deleteCustomFormula(GFormulaSet gFormulaSet,String formulaName){
        if (gFormulaSet!=null){
            GFormula gFormula=gFormulaSet.findFormulaByName(formulaName);
            if (gFormula!=null){
                gFormula.setState(CDELETE);
                gFormula.setCommit(false);
                // Both branches do the same local steps. The connected branch with isLoad then
                // uploads the removed object, which still carries the CDELETE state.
                if (CommonUtil.isConnected(CalcApplication.getContext())
                        && GUserDataManger.getInstance(CalcApplication.getContext()).read().isLoad()){
                    gFormulaSet.deleteFormula(gFormula);
                    // saveFormulaSetToFile saves the set named USERFORMULA that it finds through
                    // the user list, which need not be gFormulaSet. A successful save also sets
                    // mbChange, so the next getUserCategorys reloads.
                    saveFormulaSetToFile();

                    RecentFormulaStorage.getInstance().removeRecentOpenedFormula(gFormula);
                    CustomFormulaManager.instance().uploadChanges(gFormula);
                }else {
                    gFormulaSet.deleteFormula(gFormula);
                    saveFormulaSetToFile();

                    RecentFormulaStorage.getInstance().removeRecentOpenedFormula(gFormula);
                }

            }
        }

    }

    public int getCategorysIndex(GFormulaSet gFormulaSet){
        // Position of the set within the predefined list as indexOf finds it, or -1 when the set
        // is not there.
        return getCategorys().indexOf(gFormulaSet);
    }


    /**
     * On API level 23 and above, copies the user formula file from its old location to the current
     * path when the old file exists, then renames the old file to a second name in the old
     * location.
     */
    public void importToPublicDir(){
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                String oldDbPath= GPathConfig.instance().getOldUserFormulaPath("userdefine_formula.txt");
                String newDbPath= GPathConfig.instance().getUserFormulaPath();
                File file =new File(oldDbPath);
                if (file.exists()) {
                    FileUtil.copy(oldDbPath,newDbPath);
                }
                String renamePath= GPathConfig.instance().getOldUserFormulaPath("userdefine_formula_2.10.0.txt");
                File renamefile = new File(renamePath);
                // renameTo reports failure through its return value rather than by throwing, so a
                // missing old file simply leaves nothing renamed.
                file.renameTo(renamefile);
            }catch (Exception ex){
                // Exceptions from the path lookups or the copy are printed and swallowed, so
                // callers get no indication of whether the move happened.
                ex.printStackTrace();
            }

        }
    }



}
