package com.mivavel.struts;

/**
 * Declaration order sets ordinal(), so reordering changes any ordinal-based value.
 */
public enum CommandType {
	Command_Dev_Unknow, 		// 未定义
	Command_Dev_Version,		// 版本信息
	Command_Dev_Content,		// 内容信息
	Command_Mode_Search,		// 查询状态
	Command_Mode_Pwd,			// 密码
}
