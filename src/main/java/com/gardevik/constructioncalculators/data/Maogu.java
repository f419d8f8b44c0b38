/*
 * Holds fixed lookup tables of short integers and returns one cell by row and column. It returns
 * EMPTY (0) for cells that hold no value and for any out-of-range lookup. getValue_11G101 reads
 * the single 12-by-9 table with an explicit bounds check. getValue_16G101 picks one of six tables
 * by TYPE and catches the index exception instead. Callers test results with IsEmpty.
 */
package com.gardevik.constructioncalculators.data;

public class Maogu {
	/**
	 * Selects the table getValue_16G101 reads: Lab and LabE use 9-column tables, while La, LaE, Li
	 * and LiE use 17-column tables, so a column index valid for one type can be out of range for
	 * another.
	 */
	public enum TYPE {
		Lab,	// 			1-非预应力筋构造 1.5*la
		LabE,	//			2-非预应力筋构造 1.5*lae
		La,    //			3-非预应力筋构造 la
		LaE, //			4-非预应力筋构造 lae
		Li,		//			5-普通接头
		LiE,	//			6- 光焊接头
		
	}
	

	/**
	 * Marks cells without a value, and is also what both lookups return for invalid indexes.
	 */
	public static final int EMPTY = 0;
	/**
	 * getValue_11G101's bounds check is correct only while these equal the table's 12 rows and 9
	 * columns; both are public and non-final.
	 */
	public static int MaxLen = 12;
	public static int MaxWidth = 9;
	//层数L，钢筋直径
	
private static short[][] table = {
		{45,	39,	35,	32,	29,	28,	26,	25,	24},//3
		{41,	36,	32,	29,	26,	25,	24,	23,	22},//4
		{39,	34,	30,	28,	25,	24,	23,	22,	21},//5
		
		{44,	38,	33,	31,	29,	26,	25,	24,	24},//3
		{40,	35,	31,	28,	26,	24,	23,	22,	22},//4
		{38,	33,	29,	27,	25,	23,	22,	21,	21},//5
		
		{EMPTY,46,	40,	37,	33,	32,	31,	30	,29},//3
		{EMPTY,42,	37,	34,	30,	29,	28	,27	,26},//4
		{EMPTY,40,	35,	32,	29,	28,	27	,26	,25},//5
		
		{EMPTY,55,	49,	45,	41,	39,	37	,36	,35},//3
		{EMPTY,50,	45,	41,	38,	36,	34	,33	,32},//4
		{EMPTY,48,	43,	39,	36,	34,	32	,31	,30},//5
};

/*
非抗震的lab，laE,Li，表6
*/
private static short[][] table_16G101_lab = {
		{39,	34,	30,	28,	25,	24,	23,	22,	21},//HPB235
		{38,	33,	29,	27,	25,	23,	22,	21,	21},//HRB335
		{EMPTY,40,	35,	32,	29,	28,	27,	26,	25},//HRB400
		{EMPTY,48,	43,	39,	36,	34,	32,	31,	30},//RRB400
};

/**
 * 8 rows by 9 columns; rows 4 to 7 are EMPTY at column 0.
 */
private static short[][] table_16G101_labE = {
		{45,	39,	35,	32,	29	,28	,26	,25,	24},//二级
		{41,	36,	32,	29,	26	,25	,24,	23,	22},//三级
		{44,	38,	33,	31,	29	,26	,25,	24,	24},//抗裂
		{40,	35,	31,	28,	26	,24	,23,	22,	22},//三级，抗裂
		
		{EMPTY,46,	40,	37,	33,	32,	31	,30	,29},//二级
		{EMPTY,42,	37,	34,	30,	29,	28	,27	,26},//三级
		{EMPTY,55,	49,	45,	41,	39,	37	,36	,35},//aE
		
		{EMPTY,50,	45,	41,	38,	36,	34	,33	,32},//三级
		
};

/*
非抗震的lab，laE,Li，表7 la
*/
private static short[][] table_16G101_la = {
		{39,	34,	EMPTY,	30,	EMPTY,	28,	EMPTY,	25,EMPTY,	24,EMPTY,	23,	EMPTY,	22,EMPTY,	21,EMPTY	},
		{38,	33,	EMPTY,	29,	EMPTY,	27,	EMPTY,	25,EMPTY,	23,EMPTY,	22,	EMPTY,	21,EMPTY,	21,EMPTY	},
		
		{EMPTY,40,	44,	35,	39,	32,	35	,29,	32,	28,	31,	27,	30,	26,	29,	25,	28	},
		{EMPTY,48,	53,	43,	47,	39,	43	,36,	40,	34,	37,	32,	35,	31,	34,	30,	33	},
};

/**
 * 8 rows by 17 columns; rows 0 to 3 are EMPTY at columns 2, 4, ..., 16, and rows 4 to 7 only at
 * column 0.
 */
private static short[][] table_16G101_laE = {
		{45		,39,	0,	35,	0	,32	,0	,29	,0	,28	,0	,26,0	,25,0	,24,0	},
		{41		,36,	0	,32,0	,29	,0	,26	,0	,25	,0	,24,0	,23,0	,22,0	},
		{44		,38,	0	,33,0	,31	,0	,29	,0	,26	,0	,25,0	,24,0	,24,0	},
		{40		,35,	0	,30,0	,28	,0	,26	,0	,24	,0	,23,0	,22,0	,22,0	},
		
		{EMPTY,46,	51,	40,	45,	37,	40	,33,	37,	32,	36,	31,	35,	30,	33,	29,	32	},//抗震 板梁
		{EMPTY,42,	46,	37,	41,	34,	37	,30,	34,	29,	33,	28,	32,	27,	30,	26,	29	},
		{EMPTY,55,	61,	49,	54,	45,	49	,41,	46,	39,	43,	37,	40,	36,	39,	35,	38	},
		{EMPTY,50,	56,	45,	49,	41,	45	,38,	42,	36,	39,	34,	37,	33,	36,	32,	35	},
		
};

/*
非抗震的lab，laE,Li，表8 Li
*/
private static short[][] table_16G101_Li = {
		{47		,41	,0	,36,0	,34	,0	,30	,0	,29	,0	,28,0	,26,0	,25,0	},
		{55		,48	,0	,42,0	,39	,0	,35	,0	,34	,0	,32,0	,31,0	,29,0	},
		{62		,54	,0	,48,0	,45	,0	,40	,0	,38	,0	,37,0	,35,0	,34,0	},
		{46		,40	,0	,35,0	,32	,0	,30	,0	,28	,0	,26,0	,25,0	,25,0	},
		{53		,46	,0	,41,0	,38	,0	,35	,0	,32	,0	,31,0	,29,0	,29,0	},
		{61		,53	,0	,46,0	,43	,0	,40	,0	,37	,0	,35,0	,34,0	,34,0	},
		
		{EMPTY,48,	53,	42,	47,	38,	42	,35,	38,	34,	37,	32,	36,	31,	35,	30,	34	},
		{EMPTY,56	,62	,49,55	,45	,49	,41	,45	,39	,43	,38	,42	,36	,41	,35	,39	},
		{EMPTY,64	,70	,56,62	,51	,56	,46	,51	,45	,50	,43	,48	,42	,46	,40	,45	},
		
		{EMPTY,58	,64	,52,56	,47	,52	,43	,48	,41	,44	,38	,42	,37	,41	,36	,40	},
		{EMPTY,67	,74	,60,66	,55	,60	,50	,56	,48	,52	,45	,49	,43	,48	,42	,46	},
		{EMPTY,77	,85	,69,75	,62	,69	,58	,64	,54	,59	,51	,56	,50	,54	,48	,53	},
		
};
/**
 * 16 rows by 17 columns; rows 0-3 and 8-11 are EMPTY at the even columns from 2 to 16, and rows
 * 4-7 and 12-15 only at column 0.
 */
private static short[][] table_16G101_LiE = {
		{54		,47	,0	,42,0	,38	,0	,35	,0	,34	,0	,31,0	,30,0	,29,0	},
		{63		,55	,0	,49,0	,45	,0	,41	,0	,39	,0	,36,0	,35,0	,34,0	},
		{53		,46	,0	,40,0	,37	,0	,35	,0	,31	,0	,30,0	,29,0	,29,0	},
		{62		,53	,0	,46,0	,43	,0	,41	,0	,36	,0	,35,0	,34,0	,34,0	},
		
		{EMPTY,55,	61,	48,	54,	44,	48	,40,	44,	38,	43,	37,	42,	36,	40,	35,	38	},
		{EMPTY,64	,71	,56,63	,52	,56	,46	,52	,45	,50	,43	,49	,42	,46	,41	,45	},
		{EMPTY,66	,73	,59,65	,54	,59	,49	,55	,47	,52	,44	,48	,43	,47	,42	,46	},

		{EMPTY,77	,85	,69,76	,63	,69	,57	,64	,55	,60	,52	,56	,50	,55	,49	,53	},
		{49		,43	,0	,38,0	,35	,0	,31	,0	,30	,0	,29,0	,28,0	,26,0	},
		{57		,50	,0	,45,0	,41	,0	,36	,0	,35	,0	,34,0	,32,0	,31,0	},
		{48		,42	,0	,36,0	,34	,0	,31	,0	,29	,0	,28,0	,26,0	,26,0	},
		{56		,49	,0	,42,0	,39	,0	,36	,0	,34	,0	,32,0	,31,0	,31,0	},
		
		{EMPTY,50,	55,	44,	49,	41,	44	,36,	41,	35,	40,	34,	38,	32,	36,	31,	35	},
		{EMPTY,59	,64	,52,57	,48	,52	,42	,48	,41	,46	,39	,45	,38	,42	,36	,41	},
		{EMPTY,60	,67	,54,59	,49	,54	,46	,50	,43	,47	,41	,44	,40	,43	,38	,42	},
		{EMPTY,70	,78	,63,69	,57	,63	,53	,59	,50	,55	,48	,52	,46	,50	,45	,49	},
		
};



/**
	 * 获取锚固长度
	 * @param rowIndex 行
	 * @param typeIndex 列
	 * @return 越界时返回 EMPTY
	 */
	public static int getValue_11G101(int rowIndex, int typeIndex){
		int a = 0;
		// Example: (0,0) gives 45, (6,0) gives EMPTY from the table itself, and (12,0) or (0,9)
		// gives 0 from this check.
		if(rowIndex >= MaxLen || rowIndex < 0){
			a = 0;
		}else if(typeIndex >= MaxWidth || typeIndex < 0){
			a = 0;
		}else{
			a = table[rowIndex][typeIndex];
		}
		return a;
	}
	
	public static boolean IsEmpty(int a){
		return a == EMPTY;
	}
	
	public static int getValue_16G101(int rowIndex, int typeIndex, TYPE type){
		int a = 0;
		
		// An index outside the chosen table throws ArrayIndexOutOfBoundsException, and a null type
		// throws NullPointerException at the switch; both are caught here, leaving a at 0, which
		// is EMPTY. Example: (2,2,La) gives 44, (0,2,La) gives EMPTY, and (0,9,Lab) gives 0 from
		// the catch.
		try{
		switch (type) {
		case Lab:
			a = table_16G101_lab[rowIndex][typeIndex];
			break;
		case LabE:
			a = table_16G101_labE[rowIndex][typeIndex];
			break;
		
		case La:
			a = table_16G101_la[rowIndex][typeIndex];
			break;
		case LaE:
			a = table_16G101_laE[rowIndex][typeIndex];
			break;
			
		case Li:
			a = table_16G101_Li[rowIndex][typeIndex];
			break;
		case LiE:
			a = table_16G101_LiE[rowIndex][typeIndex];
			break;
		default:
			break;
		}
		}catch(Exception e){
		}
		
		return a;
	}
	
}
