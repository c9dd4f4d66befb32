package com.briteria;

/** 对话框界面对象 */
public class Dialogs 
{
}
