/*
 * Describes one calculator panel: a map from result names to expression strings, plus ordered
 * lists of input (params) and output (results) view descriptors whose @Expose fields Gson
 * serializes. update either builds both view lists from the expressions when they are empty, or
 * prunes and tops up the existing lists to match the expressions and then runs scan to turn
 * results computed from iteration inputs into iteration results. Expression parsing goes through
 * one cached GExpressArray. The plain getters hand out the live lists and map, while the clone
 * methods return deep copies made by a JSON round trip.
 */
package com.gardevik.constructioncalculators.componet.panel;

import com.gardevik.constructioncalculators.componet.widget.UiDescriptor;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfIterationResult;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfIterationView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GBooleanExpress;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 需要参与序列化的字段都需添加@Expose
 */
public class GPanelUIConfig extends GUIConfig {

	/**
	 * Maps each result name to its expression string, and LinkedHashMap keeps insertion order. The
	 * map stays null until addExpress or getExpressList creates it.
	 */
	@Expose
	private Map<String, String> expresses = null;

	@Expose
	private List<UiDescriptor> params = new ArrayList<UiDescriptor>();
	@Expose
	private List<UiDescriptor> results = new ArrayList<UiDescriptor>();
	private GExpressArray mExpressCore = null;

	public void addFrontParams(UiDescriptor ui) {
		// Puts ui first; with an empty list this is the same as a plain append.
		if (params != null && params.size() > 0) {
			this.params.add(0, ui);
		} else {
			addParams(ui);
		}
	}

	public void addFrontResult(UiDescriptor ui) {
		if (results != null && results.size() > 0) {
			this.results.add(0, ui);
		} else {
			addResult(ui);
		}
	}

	public void addParams(UiDescriptor ui) {
		params.add(ui);
	}

	public void addResult(UiDescriptor ui) {
		results.add(ui);
	}

	public void addExpress(String result, String express) {

		if (expresses == null) {
			expresses = new LinkedHashMap<String, String>();
		}
		// A repeated result name replaces its expression but keeps its original position in the
		// map.
		expresses.put(result, express);
	}

	public Map<String, String> getExpressList() {

		if (expresses == null) {
			expresses = new LinkedHashMap<String, String>();
		}
		return expresses;
	}

	/**
	 * 返回可修改的参数值，如果需要复制参数值，请用getParamsClone()
	 */
	public List<UiDescriptor> getParams() {
		return params;
	}

	/**
	 * 返回可修改的参数值，如果需要复制参数值，请用getResultsClone()
	 */
	public List<UiDescriptor> getResults() {
		return results;
	}

	public void setParams(List<UiDescriptor> params) {
		this.params = params;
	}

	public void setResults(List<UiDescriptor> results) {
		this.results = results;
	}

	/**
	 * 返回参数值的克隆对象，不影响被复制对象
	 */
	public List<UiDescriptor> getParamsClone() {
		// The JSON round trip gives a deep copy. The registered UiDescriptorDeserializer rebuilds
		// each element, and fields without @Expose are not carried over.
		Gson gsonParser = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				.registerTypeAdapter(UiDescriptor.class,
						new UiDescriptor.UiDescriptorDeserializer()).create();
		String jsonStr = gsonParser.toJson(params);
		return gsonParser.fromJson(jsonStr,
				new TypeToken<List<UiDescriptor>>() {
				}.getType());
	}

	/**
	 * 返回结果值的克隆对象，不影响被复制对象
	 */
	public List<UiDescriptor> getResultsClone() {
		Gson gsonParser = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				.registerTypeAdapter(UiDescriptor.class,
						new UiDescriptor.UiDescriptorDeserializer()).create();
		String jsonStr = gsonParser.toJson(results);
		return gsonParser.fromJson(jsonStr,
				new TypeToken<List<UiDescriptor>>() {
				}.getType());
	}

	/**
	 * 根据表达式自定义生成输入输出窗体
	 */
	public GPanelUIConfig getDefaultConfig() {
		// Appends one edit box per variable and one text view per result, each named after the
		// variable. Existing entries are kept, so update calls this only when both lists are
		// empty.
		Set<String> paramsVarSet = getDefaultExpressCore().getVariables();
		Set<String> resultsVarSet = getDefaultExpressCore().getResults();
		for (String var : paramsVarSet) {
			addParams(new UiDescriptorOfEditText(var).setName(var));
		}
		for (String var : resultsVarSet) {
			addResult(new UiDescriptorOfTextView(var).setName(var));
		}
		return this;
	}

	/*
	 * 根据表达式裁剪已有窗体：
	 * 1.保留名称在表达式变量列表/结果列表中的控件及所有图片控件，其余删除；
	 * 2.表达式中没有对应控件的变量添加为输入控件，没有对应控件的结果添加为输出控件；
	 * 3.扫描迭代控件。
	 */
	public void getChangedConfig() {
		Set<String> paramsVarSet = getDefaultExpressCore().getVariables();
		Set<String> resultsVarSet = getDefaultExpressCore().getResults();
		List<UiDescriptor> paramsList = new ArrayList<UiDescriptor>();
		List<UiDescriptor> resultList = new ArrayList<UiDescriptor>();
		// For example, variables {a, b} with params [a, picture, c] keeps [a, picture], drops c,
		// and later appends an edit box for b. Removing a name after its first match means a
		// second descriptor with the same name is dropped.
		for (UiDescriptor uid : params) {
			if (paramsVarSet.contains(uid.getName())) {
				paramsList.add(uid);
				paramsVarSet.remove(uid.getName());
			// 添加所有图表view
			} else if (uid instanceof UiDescriptorOfImageLabel) {
				paramsList.add(uid);
			}
		}

		for (UiDescriptor uid : results) {
			if (resultsVarSet.contains(uid.getName())) {
				resultList.add(uid);
				resultsVarSet.remove(uid.getName());
			// 添加所有图表view
			} else if (uid instanceof UiDescriptorOfImageLabel) {
				resultList.add(uid);
			}
		}

		// 重新设置params和results
		setParams(paramsList);
		setResults(resultList);

		// Only names that matched no existing descriptor remain in the sets here.
		for (String var : paramsVarSet) {
			addParams(new UiDescriptorOfEditText(var).setName(var));
		}
		for (String var : resultsVarSet) {
			addResult(new UiDescriptorOfTextView(var).setName(var));
		}

		// 扫描是否有迭代view
		scan();
	}

	public String getExpressString(boolean isHtml) {
		return getDefaultExpressCore().toPreviewString(isHtml);
	}

	/**
	 * The container is used only when the core is first built; later calls return the cached core
	 * whatever container is passed.
	 */
	public GExpressArray getExpressCore(GParamsContainer container) {
		if (mExpressCore == null) {
			mExpressCore = new GExpressArray(this, container);
		}

		return mExpressCore;
	}

	public GExpressArray getDefaultExpressCore() {
		if (mExpressCore == null) {
			// Shares the cache with getExpressCore, so a core built here with an empty container
			// is also what getExpressCore returns later.
			mExpressCore = new GExpressArray(this, new GParamsContainer());
		}

		return mExpressCore;
	}

	public void update() {
		// If both lists are empty, views are built from the expressions. Otherwise the existing
		// views are pruned and topped up, which also runs scan.
		if (params.size() == 0 && results.size() == 0) {
			getDefaultConfig();
		} else {
			getChangedConfig();
		}
	}

	public void scan() {
		// step.1 搜索result view中是否有迭代view（UiDescriptorOfIterationResult）
		// 如果遇到，将改写成textview，等待迭代view信息到来后生产合适的控件，然后replace

		for (int i = 0; i < results.size(); i++) {
			// Resetting first means a result no longer tied to any iteration input ends up as a
			// plain text view.
			UiDescriptor uid = results.get(i);
			if (uid instanceof UiDescriptorOfIterationResult) {
				results.set(i, new UiDescriptorOfTextView(uid.getLabel())
						.setName(uid.getName()));

			}
		}

		// Names of iteration inputs. getOne adds each dependent result to this list, so dependence
		// carries down the expression list.
		List<String> denpendency = new ArrayList<String>();
		for (UiDescriptor uid : params) {
			if (uid instanceof UiDescriptorOfIterationView) {
				denpendency.add(uid.getName());
			}
		}

		if (denpendency.isEmpty()) {
			// Without iteration inputs, the reset above is the only change.
			return;
		}

		List<GExpress> expresses = getDefaultExpressCore().getExpressArray();

		List<UiDescriptorOfIterationResult> outList = new ArrayList<UiDescriptorOfIterationResult>();

		// Example: iteration input x with expressions y = x*2 then z = y+1. y uses x, so y joins
		// the list and z becomes an iteration result too. Only expressions later in the list see
		// names added this way.
		for (GExpress gExpress : expresses) {
			getUiDescriptorOfIterationResults(gExpress, denpendency, outList);
		}

		// 用迭代结果替换同名的result view，保留原label
		for (int i = 0; i < results.size(); i++) {
			// If several found results share a name, the last one ends up in the list.
			for (UiDescriptorOfIterationResult out : outList) {
				if (results.get(i).getName().equals(out.getName())) {
					out.setLabel(results.get(i).getLabel());
					results.set(i, out);
				}
			}
		}

	}

	public void getUiDescriptorOfIterationResults(GExpress express,
			List<String> denpendency, List<UiDescriptorOfIterationResult> outUides) {
		// Boolean expressions are walked into recursively, and every other expression is checked
		// through getOne.
		if (express instanceof GBooleanExpress) {
			GBooleanExpress booleanExpress = (GBooleanExpress) express;
			List<GExpress> list = booleanExpress.getExpressArray();
			for (GExpress nestExpress : list) {
				getUiDescriptorOfIterationResults(nestExpress, denpendency,
						outUides);
			}
		} else {
			UiDescriptorOfIterationResult uides = getOne(express, denpendency);
			if (uides != null) {
				outUides.add(uides);
			}
		}
	}

	public UiDescriptorOfIterationResult getOne(GExpress express,
			List<String> denpendency) {
		UiDescriptorOfIterationResult uidIterationResult = null;
		// Boolean expressions return null here; getUiDescriptorOfIterationResults recurses into
		// them instead.
		if (express instanceof GBooleanExpress) {
			return null;
		}

		// 收集表达式中依赖迭代view的变量
		List<String> variable = new ArrayList<String>();
		for (String var : denpendency) {
			if (express.getVariables().contains(var)) {
				variable.add(var);
			}
		}
		if (!variable.isEmpty()) {
			// Side effect: this result becomes a dependency for the expressions that follow.
			denpendency.add(express.getResult());
			uidIterationResult = new UiDescriptorOfIterationResult("");
			uidIterationResult.setName(express.getResult()); // 结果名称
			// The relation lists only the names this expression uses directly; for example, [y]
			// for z = y+1, not x.
			uidIterationResult.setRelation(variable);
			uidIterationResult.setRelationExpress(express.getExpressStr());
			return uidIterationResult;
		}

		return uidIterationResult;

	}

}
