/*
 * Sets up a calculator for a sheet-metal elbow that joins a round pipe to a cone pipe. It
 * registers input fields, result fields and formula strings on a common panel, then six tables (L,
 * M, K, S, P, J) whose row formulas reuse names from that panel. The formulas treat angles in
 * degrees: the arc lengths use π·radius·angle/180.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_yuanzhuiwantou extends ActivityBaseConfig {

    //弯头中弯曲半径
    private static final String b = "弯头中弯曲半径b";
    //弯头弯曲角度
    private static final String α = "弯头弯曲角度α";
    //椭圆小弧半径
    private static final String f = "椭圆小弧半径f";
    //椭圆大弧半径
    private static final String g = "椭圆大弧半径g";
    //弯头对接口椭圆周长
    private static final String w = "弯头对接口椭圆周长w";
    //等分数n
    private static final String N = "等分数n";
    //长短半轴两端点距离(斜边)
    private static final String c = "长短半轴两端点距离(斜边)c";
    //长半轴与斜边夹角
    private static final String B = "长半轴与斜边夹角B";
    //短半轴与斜边夹角
    private static final String A = "短半轴与斜边夹角A";
    //俯视图圆锥管素线投影长d
    private static final String d = "俯视图圆锥管素线投影长d";
    //俯视图圆锥管等分段对角线投影长e
    private static final String e = "俯视图圆锥管等分段对角线投影长e";
    //弯头对接口椭圆长半轴a
    private static final String a = "弯头对接口椭圆长半轴a";
    //弯头弯曲分角角度θ
    private static final String θ = "弯头弯曲分角角度θ";
    //圆口中半径r
    private static final String r = "圆口中半径r";
    //圆锥管底口中半径R
    private static final String Ra = "圆锥管底口中半径R";
    private static final String shuoming = "说明：本公式是按弯头对接口是X型双面坡口考虑的，若是V型单面坡口，除去椭圆周长、圆管端口、圆锥管底口弧长公式仍按皮中尺寸代入计算外，其余求圆管展开及展开实长素线应按里皮尺寸代入计算即可";
    private static final String shuoming1 = "圆管展开各实长素线L(0~n)";
    private static final String shuoming2 = "圆锥管展开各实长素线M(0~n)";
    private static final String shuoming3 = "圆锥管各等分段实长对角线K(0~n)";
    private static final String shuoming4 = "圆管各等分段中弧长S(0~n)";
    private static final String shuoming5 = "圆锥管对接口各等分段中弧长P(0~n)";
    private static final String shuoming6 = "圆锥管底口各等分段中弧长J(0~n)";
    /**
     * Shown as a label at the top of the L table: the vertical heights h(0~n) equal the L values,
     * so no separate table is built for them.
     */
    private static final String shuoming7 = "说明：弯头对接口各等份交点至圆锥管底口的垂高h(0~n),与圆管展开各实长素线L(0~n)对应相等";
    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_yuanzhui11;
        //说明文字
        commonpanel.addParams(new UiDescriptorOfTextLabel(shuoming));
        // Expressions refer to the names given by setName, not to the field names; for example the
        // Ra field is "R" in every formula.
        commonpanel.addParams(new UiDescriptorOfEditText(r).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(Ra).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(α).setName("α"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取半圆周等分数"));
        // The default of 6 divides the half circle into 30° steps, since the formulas use β =
        // 180/N.
        commonpanel.addParams(new UiDescriptorOfEditText(N,6.0).setName("N"));

        commonpanel.addResult(new UiDescriptorOfTextView(θ).setName("θ"));
        commonpanel.addResult(new UiDescriptorOfTextView(d).setName("d"));
        commonpanel.addResult(new UiDescriptorOfTextView(e).setName("e"));
        commonpanel.addResult(new UiDescriptorOfTextView(a).setName("a"));
        commonpanel.addResult(new UiDescriptorOfTextView(c).setName("c"));
        commonpanel.addResult(new UiDescriptorOfTextView(B).setName("B"));
        commonpanel.addResult(new UiDescriptorOfTextView(A).setName("A"));
        commonpanel.addResult(new UiDescriptorOfTextView(f).setName("f"));
        commonpanel.addResult(new UiDescriptorOfTextView(g).setName("g"));
        commonpanel.addResult(new UiDescriptorOfTextView(w).setName("w"));
        // Each expression uses inputs or names defined above it. With α=90 and r=100: θ=45,
        // a=100/cos45≈141.42, c=√(141.42²+100²)≈173.21, B=atan(0.7071)≈35.26 and A≈54.74.
        commonpanel.addExpress("θ","α/2");
        commonpanel.addExpress("d","R-r");
        // β is used only inside e, so it gets no result field.
        commonpanel.addExpress("β","180/N");
        // Plan-view distance from the small-circle point at angle 0, (r, 0), to the large-circle
        // point one step away, (R·cosβ, R·sinβ).
        commonpanel.addExpress("e","√((R*sin(β))^2+(R*cos(β)-r)^2)");
        commonpanel.addExpress("a","r/cos(θ)");
        commonpanel.addExpress("c","√(a^2+r^2)");
        commonpanel.addExpress("B","atan(r/a)");
        commonpanel.addExpress("A","90-B");
        // f and g are the small and large arc radii of a four-arc ellipse that has half-axes a and
        // r.
        commonpanel.addExpress("f","(c-a+r)/(2*cos(B))");
        commonpanel.addExpress("g","(c+a-r)/(2*cos(A))");
        // Four-arc ellipse perimeter: 4·(A·f + B·g)·π/180 simplifies to π·(A·f + B·g)/45.
        commonpanel.addExpress("w","π*(A*f+B*g)/45");
        addTabCommonpanel(commonpanel);

        GPanelUIConfig panel1 = new GPanelUIConfig();
        panel1.setTitle("L");
        panel1.imageid = R.drawable.bk_yuanzhui12;
        //说明文字
        panel1.addResult(new UiDescriptorOfTextLabel(shuoming7));
        // The height grows from tanθ·(b−r) at β=0 to tanθ·(b+r) at β=180.
        panel1.addResult(new UiDescriptorOfMultiText(shuoming1,
                "0",
                "N", "180/N", "β", "tan(θ)*(b-r*cos(β))", "L%d"));

        GPanelUIConfig panel2 = new GPanelUIConfig();
        panel2.setTitle("M");
        panel2.imageid = R.drawable.bk_yuanzhui13;
        // Combines the horizontal projection d with the L height of the same division, giving the
        // true length of each cone generatrix.
        panel2.addResult(new UiDescriptorOfMultiText(shuoming2,
                "0",
                "N", "180/N", "β", "√(d^2+(tan(θ)*(b-r*cos(β)))^2)", "M%d"));

        GPanelUIConfig panel3 = new GPanelUIConfig();
        panel3.setTitle("K");
        panel3.imageid = R.drawable.bk_yuanzhui14;
        // Unlike the other tables it passes "1" instead of "0", and its formula moves the angle
        // back one step, 180/N. Each row therefore joins a division point to the previous one,
        // matching the one-step plan diagonal e.
        panel3.addResult(new UiDescriptorOfMultiText(shuoming3,
                "1",
                "N", "180/N", "β", "√(e^2+(tan(θ)*(b-r*cos(β-180/N)))^2)", "K%d"));

        GPanelUIConfig panel4 = new GPanelUIConfig();
        panel4.setTitle("S");
        panel4.addResult(new UiDescriptorOfMultiText(shuoming4,
                "0",
                "N", "180/N", "β", "π*r*β/180", "S%d"));

        GPanelUIConfig panel5 = new GPanelUIConfig();
        panel5.setTitle("P");
        panel5.addResult(new UiDescriptorOfMultiText(shuoming5,
                "0",
                "N", "180/N", "β", "w*β/360", "P%d"));

        GPanelUIConfig panel6 = new GPanelUIConfig();
        panel6.setTitle("J");
        panel6.addResult(new UiDescriptorOfMultiText(shuoming6,
                "0",
                "N", "180/N", "β", "π*R*β/180", "J%d"));

        addConfig(panel1);
        addConfig(panel2);
        addConfig(panel3);
        addConfig(panel4);
        addConfig(panel5);
        addConfig(panel6);

    }


}
