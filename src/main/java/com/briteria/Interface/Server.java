/*
 * Wraps a lottery server's HTTP and XML interface. Each public call starts a request with
 * NewRequest, adds query or body parameters, runs DoRequest, then reads named values back with
 * GetInt and GetString. The request state and the last reply's DataFields element are shared
 * instance fields, so calls must not overlap on one instance, and the readers only see the most
 * recent accepted reply. A request is sent as a POST only when a body parameter was added;
 * otherwise it is a GET. Every failure is logged and swallowed, and the caller gets a reply object
 * whose defaults show that no reply was read.
 */
package com.briteria.Interface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.briteria.Global;
import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.LotteryFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Server {

	/**
	 * Base endpoint URL; each request appends ?OperateID=... to it.
	 */
	private String m_serverUrl;
	/**
	 * URL of the request being built; NewRequest resets it and the Add and append helpers extend
	 * it.
	 */
	private String m_currentUrl;
	/**
	 * Operation ID of the current request; DoRequest accepts a reply only when the reply's id
	 * element has the same text.
	 */
	private String m_currentOperateID;
	private String m_postData;//放在请求体中的参数（如密码），不进url
	/**
	 * Shared HTTP client, created with 30-second connect and socket timeouts in the constructor;
	 * the proxy path in DoRequest replaces it with a newly built client.
	 */
	DefaultHttpClient m_httpClient;   
    DocumentBuilderFactory m_docBuilderFactory; 
    /**
     * Parser reused for every reply; if its creation failed in the constructor it stays null, and
     * every parse in DoRequest then throws and is caught.
     */
    DocumentBuilder m_docBuilder;
    /**
     * DataFields element of the most recent accepted reply; GetInt, GetString and the list parsers
     * read from it.
     */
    private Element lastDataFields;
    
    /**
     * Appends name=value as given, with no URL encoding, unlike AddData.
     */
    private void appendQueryParam(String name,String value){
    	m_currentUrl+="&"+name+"="+value;
    }
    /**
     * Appends the value unchanged; the caller supplies the separators and any encoding.
     */
    private void appendRawValue(String value){
    	m_currentUrl+=value;
    }
    
    public Server(String serverUrl){  
        m_serverUrl=serverUrl;  
        
        //进行http连接超时设置  
        HttpParams httpParameters = new BasicHttpParams();  
        int timeoutConnection = 30*1000;//连接超时时间  
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
        int timeoutSocket = 30*1000;//请求超时时间  
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
  
        m_httpClient = new DefaultHttpClient(httpParameters);
        // Sets the connection timeout again, by its parameter name, on the built client.
        m_httpClient.getParams().setParameter("http.connection.timeout", 30*1000); 
        m_docBuilderFactory = DocumentBuilderFactory.newInstance();   
        //不解析外部实体
        try {
			// Turns off external general and parameter entities so a reply cannot pull in outside
			// content; a parser that rejects these features only logs the error and keeps its
			// defaults.
			m_docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			m_docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
        try {
			m_docBuilder = m_docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 

    }  
  
    
    /**
     * 生成一个新的操作请求
     * @param operateID 操作的id
     */
    private void NewRequest(String operateID){
    	m_currentOperateID = operateID;
    	// OperateID is always the first query parameter, so every later Add call can use & as its
    	// separator.
    	m_currentUrl=m_serverUrl+"?OperateID="+operateID;
    	// Clearing the body makes the next request a GET unless AddPostData is called again.
    	m_postData=null;
    }

    /**
     * 增加字符串
     * @param name
     * @param value
     */
    private void AddData(String name,String value){
    	// URLEncoder.encode turns spaces into + and reserved characters into %XX escapes; a null
    	// value throws, and the public caller does not catch it.
    	m_currentUrl+="&"+name+"="+URLEncoder.encode(value);
    }
    
    /**
     * 增加整数
     * @param name
     * @param value
     */
    private void AddData(String name,int value){
    	// An integer needs no encoding, so its decimal text is appended directly, e.g. 20 as
    	// "Limit=20".
    	m_currentUrl+="&"+name+"="+String.valueOf(value);
    }
    
    /**
     * 增加放在请求体中的字符串，请求改用POST，值不出现在url和日志中
     * @param name
     * @param value
     */
    private void AddPostData(String name,String value){
    	// Builds an x-www-form-urlencoded body, joining pairs with & after the first; e.g.
    	// password "a&b" becomes Password=a%26b.
    	m_postData=(m_postData==null?"":m_postData+"&")+name+"="+URLEncoder.encode(value);
    }
    
    /**
     * 生成http请求：有请求体参数时为POST，否则为GET
     */
    private HttpRequestBase NewHttpRequest(){
    	// Only the presence of body data chooses the method: a null body gives a GET on the full
    	// URL.
    	if(m_postData==null)
    		return new HttpGet(m_currentUrl);
    	HttpPost post=new HttpPost(m_currentUrl);
    	// The encoded body is plain ASCII, so the default charset used by getBytes does not change
    	// its bytes.
    	ByteArrayEntity entity=new ByteArrayEntity(m_postData.getBytes());
    	entity.setContentType("application/x-www-form-urlencoded");
    	post.setEntity(entity);
    	return post;
    }
    
    /**
     * 执行操作
     *  
     * @return true表示服务器执行成功
     */
    private boolean DoRequest(){
    	// Stays false unless a 200 reply parses and its id matches; any exception leaves it false.
    	boolean ret=false;
    	HttpRequestBase httpRequest =NewHttpRequest();
    	// Logs only the operation ID, so query values and the POST body are not written to the
    	// log.
    	Log.i("url", m_currentOperateID);
    		    	    	
	    	try { 
	    		 // Runs the proxy branch when Global.tapn, as text, equals "ctwap"; the request
	    		 // then goes through an HTTP proxy host with a new client.
	    		 if(String.valueOf(Global.tapn).equals("ctwap")){
	    			 Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
	    			  try {
						HttpURLConnection connect = (HttpURLConnection) new URL(m_currentUrl).openConnection(proxy);
					  }catch (MalformedURLException e) {
					  	e.printStackTrace();
					  } catch (IOException e) {
						e.printStackTrace();
					  }
	    			 HttpHost proxy2=new HttpHost("10.0.0.200", 80);//设置代理，根据需要设置 
	    			 HttpResponse httpResponse;
	    			 // A second request is built from the same state; the one made at the top is
	    			 // used only by the direct branch.
	    			 HttpRequestBase proxyRequest = NewHttpRequest();
	    			 m_httpClient = new DefaultHttpClient();
	    			 m_httpClient.getParams().setParameter("http.route.default-proxy", proxy2);
	    			 httpResponse=m_httpClient.execute(proxy2, proxyRequest);
	   	    		 if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
	   	    			byte[] res=EntityUtils.toByteArray(httpResponse.getEntity());
	   	    			Document doc=m_docBuilder.parse(new ByteArrayInputStream(res));
	    	    		Element root=doc.getDocumentElement();
	    	    		// Reads the text of the first id element; a reply without one throws a
	    	    		// NullPointerException, which the final catch absorbs.
	    	    		Node id=root.getElementsByTagName("id").item(0).getFirstChild();
	    	    		// A reply for a different operation is ignored, which leaves ret false and
	    	    		// lastDataFields unchanged.
	    	    		if (id.getNodeValue().equals(m_currentOperateID)){
	    	    			// Keeps only the first DataFields element; if the reply has none this
	    	    			// is null, and the readers then return their defaults.
	    	    			lastDataFields=(Element)root.getElementsByTagName("DataFields").item(0);
	    	    			ret=true;
	    	    		}
	   	    		 }
	    		 }else{
    		        // Direct branch, with the same acceptance rules as the proxy branch but using
    		        // the shared client.
    		        HttpResponse httpResponse=m_httpClient.execute(httpRequest);
	    	    	if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
	    	    		byte[] res=EntityUtils.toByteArray(httpResponse.getEntity());
	    	    		Document doc=m_docBuilder.parse(new ByteArrayInputStream(res));
	    	    		Element root=doc.getDocumentElement();
	    	    		Node id=root.getElementsByTagName("id").item(0).getFirstChild();
	    	    		if (id.getNodeValue().equals(m_currentOperateID)){
	    	    			lastDataFields=(Element)root.getElementsByTagName("DataFields").item(0);
	    	    			ret=true;
	    	    		}
	    	    	  	}
	    		 }
	    	}catch (SocketException e) {
	    		e.printStackTrace();
	    	}catch (ClientProtocolException e) {  
	        	e.printStackTrace();  
	    	}catch (IOException e) {  
	        	e.printStackTrace();  
	    	}catch (SAXException e) {  
	        	e.printStackTrace();  
	    	} catch (Exception e) {
			e.printStackTrace();
			}
    	return ret;
    }
    
    /**
     * 从返回的Xml中取得指定的整数
     * @param tagname 
     * @return 得到的整数或0
     */
    private int GetInt(String tagname){
    	// Any failure, whether a missing tag, an empty element, non-numeric text or no DataFields,
    	// yields 0, so a missing ReturnCode reads as 0; e.g. <ReturnCode>abc</ReturnCode> gives 0.
    	int r=0;
    	try{
    		r= Integer.parseInt(lastDataFields.getElementsByTagName(tagname).item(0).getFirstChild().getNodeValue());
    	}catch (Exception e) {
    	}
    	return r;
    }
    
    /**
     * 从返回的Xml中取得指定的字符串
     * @param tagname
     * @return 得到的字符串或空
     */
    private String GetString(String tagname){
    	// Returns null on any failure; an element with no text child also gives null, because
    	// getFirstChild is null and the call throws.
    	String r=null;
    	try{
    		r=lastDataFields.getElementsByTagName(tagname).item(0).getFirstChild().getNodeValue();
    	}catch (Exception e) {
    	}
    	return r;
    }
    
    /**
     * True only when an active network exists and reports itself available; it uses none of the
     * request state.
     */
    public boolean GetNetworkState(Context cx){
        ConnectivityManager cm=(ConnectivityManager)cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();	
    }
    
    /**
     * 用户名未注冊?
     * @param userName 用户名
     * @return 返回结果
     */
    public ResultData DoCheck(String userName){
    	// C003 checks a user name, and only ReturnCode and Descr are read back.
    	NewRequest("C003");
    	AddData("UserName",userName);
    	// Created before the request, so a failed call returns ReturnCode 99 and the
    	// connection-failure Descr.
    	ResultData res=new ResultData();
    	if(DoRequest()){
    		try{
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
    		}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}
    	return res;
    }
    
    
    
    /**
     * 用户登录
     * @param userName 用户名
     * @param password 密码
     * @return 返回结果
     */
    public LoginData DoLogin(String userName,String password){
    	NewRequest("C002");
    	AddData("UserName",userName);
    	// The password goes in the form body, which makes this a POST and keeps it out of the URL.
    	AddPostData("Password",password);
    	LoginData res=new LoginData();
    	if(DoRequest()){
    		try{
    			res.UserID=GetString("UserID");
    			res.Balance=GetString("Balance");
    			res.Bonus=GetString("Bonus");
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
    		}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}
    	return res;
    }

    /**
     * 注册新的用户
     * @param userName 用户名
     * @param password 密码
     * @param realName 真名
     * @param id 身份证号
     * @param mobile 手机号码
     * @return 返回结果
     */
    public RegisterData DoRegister(String userName,String password,String realName,String id,String mobile){
    	// C001 registration mixes query parameters with the password in the body, so it is sent as
    	// a POST.
    	NewRequest("C001");
    	AddData("UserName",userName);
    	AddPostData("Password",password);
    	AddData("RealName",realName);
    	AddData("ID",id);
    	AddData("Mobile",mobile);
    	RegisterData res=new RegisterData();
    	if(DoRequest()){
    		try{
    			res.UserID=GetString("UserID");
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
			}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}

    	return res;
    }    
    /**
     * 进行投注
     * @param userID 用户id
     */
    public ResultData DoBetWithPayType(String userID ,String content,int lotteryID ,int payType){
        // C110 bet; the switch maps the client's lottery number to the ID text the server takes,
        // e.g. 1 becomes "01", 4 becomes "02" and 10 becomes "D11".
        NewRequest("C110");
        switch (lotteryID) {
		case 1 :
			AddData("LotteryID","0"+lotteryID);
			break;
		case 4 :
			AddData("LotteryID","02");
			break;
		case 5 :
			AddData("LotteryID","0"+lotteryID);
			break;
		case 9 :
			// Lottery 9 takes its ID text from LotteryFactory rather than a fixed string.
			AddData("LotteryID",LotteryFactory.GetLotteryID(9));
			break;
		case 10 :
			AddData("LotteryID","D11");
			break;
		case 11 :
			AddData("LotteryID","10401");
			break;
		default :
			// Any other number is sent as its plain decimal text, e.g. 3 as "3".
			AddData("LotteryID",lotteryID);
			break;
					}
        // Global.partnercode is URL-encoded like the other string values.
        AddData("PartnerCode",Global.partnercode);
        AddData("UserID",userID);
        AddData("PayType",payType);
        appendQueryParam("Content", content);
        ResultData res=new ResultData();
        // Only the status, the order ID and Sig are read back here.
        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
				res.OrderId=GetString("OrderId");
				res.Sig=GetString("Sig");
        	}catch (Exception e) {
			e.printStackTrace();
        	}
        }
        return res;
    }
    /**
     * 进行投注
     * @param userID 用户id
     */
    public ResultData DoBetForPayment(String userID ,String content,int lotteryID ){
        // Same C110 operation and LotteryID mapping as DoBetWithPayType but without PayType; the
        // reply also supplies the payment fields Point through Money.
        NewRequest("C110");
        switch (lotteryID) {
		case 5 :
			AddData("LotteryID","0"+lotteryID);
			break;
		case 10 :
			AddData("LotteryID","D11");
			break;
		case 11 :
			AddData("LotteryID","10401");
			break;
		case 4 :
			AddData("LotteryID","02");
			break;
		case 1 :
			AddData("LotteryID","0"+lotteryID);
			break;
		case 9 :
			AddData("LotteryID",LotteryFactory.GetLotteryID(9));
			break;
		default :
			AddData("LotteryID",lotteryID);
			break;
					}
        AddData("PartnerCode",Global.partnercode);
        AddData("UserID",userID);
        appendQueryParam("Content", content);
        ResultData res=new ResultData();
        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
				res.OrderId=GetString("OrderId");
				res.Sig=GetString("Sig");
				res.Point=GetString("Point");
				res.Free=GetString("Free");
				res.PartnerID=GetString("PartnerID");
				res.PartnerName=GetString("PartnerName");
				res.OrderNo=GetString("OrderNo");
				res.LotteryId=GetString("LotteryId");
				res.Money=GetString("Money");
        	}catch (Exception e) {
			e.printStackTrace();
        	}
        }
        return res;
    }
    /**
     * 取得竞彩足球竞猜的一些信息
     * @param lotteryID 彩种id
     */
    public FootballInfoData DoFootballInfo(String lotteryID){
        // C101 returns the football issues for the given lottery ID.
        NewRequest("C101");
        AddData("LotteryID",lotteryID);
        FootballInfoData res=new FootballInfoData();
        

        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				// Descr arrives with - in place of %, so the replace restores the escapes before
				// decoding; e.g. -41-42 becomes %41%42 and decodes to AB.
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				// Records are parsed only for ReturnCode 0; otherwise Items stays null.
				if(res.ReturnCode==0){
					ArrayList<FootballInfoDataItem> Items=new ArrayList<FootballInfoDataItem>();
					NodeList list=lastDataFields.getElementsByTagName("Item");
					int len=list.getLength();
					for(int i=0;i<len;i++){
						// Each Item text is issue|matches|deadline: index 0 is the issue, 2 is the
						// deadline, and 1 holds the ^-separated matches.
						String[] v=list.item(i).getFirstChild().getNodeValue().split("\\|");
						FootballInfoDataItem item=new FootballInfoDataItem();
						item.Issue=v[0];
						item.deadline=v[2];
						ArrayList<FootballInfoMatch> Matches=new ArrayList<FootballInfoMatch>();
						for(String m : v[1].split("\\^")){
							FootballInfoMatch match=new FootballInfoMatch();
							String[] s=m.split("@");
							match.Number=Integer.parseInt(s[0]);
							match.Match=s[1];
							match.Team=s[2];
							match.Time=s[3];
							match.Odds=s[4].split(" ");
							Matches.add(match);
						}
						// Sizing the array to the list lets toArray fill that same array in place.
						item.Matches=new FootballInfoMatch[Matches.size()];
						Matches.toArray(item.Matches);
						Items.add(item);
					}
					res.Items=new FootballInfoDataItem[Items.size()];
					Items.toArray(res.Items);
				}
        	}catch (NumberFormatException e) {
    			e.printStackTrace();
			}catch (DOMException e) {
    			e.printStackTrace();
			}catch (RuntimeException e) {//应答缺Descr或记录字段不足（空指针、越界）：按读取失败返回，不报成功
    			e.printStackTrace();
    			res=new FootballInfoData();
			}
        }
        return res;
    }
    
    
    /**
     * 进行投注
     * @param userID 用户id
     */
    public ResultData DoBet(String userID ,Lottery lottery){
        // This C110 variant sends each Lottery field as a query parameter and maps the type
        // through GetListLotteryID instead of the switch used by the other bet calls.
        NewRequest("C110");
        AddData("UserID",userID);
        AddData("LotteryID",LotteryFactory.GetListLotteryID(lottery.TypeId));
        AddData("PlayType",lottery.PlayType);
        AddData("Content", lottery.Content);
        AddData("Scale", lottery.Scale);
        AddData("OrderType", lottery.OrderType);
        AddData("Money", lottery.Money);
        ResultData res=new ResultData();
        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
				res.OrderId=GetString("OrderId");
				res.Sig=GetString("Sig");
        	}catch (Exception e) {
			e.printStackTrace();
        	}
        }
        return res;
    }
    
    /**
     * 进行查询
     * @param userID 用户id
     * @param lotteryID 彩种id
     * @param type 0：未开奖的投注，1：已开奖的投注，2：全部投注
     * @param pageSize 每页记录数
     * @param pageNo 页码（0-n）
     */
    public QueryOrderData DoQueryOrder(String userID,String lotteryID,int type,int pageSize,int pageNo){
        // C202 order query; pageSize is sent as Limit and pageNo as Offset.
        NewRequest("C202");
        AddData("UserID",userID);
        AddData("LotteryID",lotteryID);
        AddData("Type", type);
        AddData("Limit", pageSize);
        AddData("Offset", pageNo);
        QueryOrderData res=new QueryOrderData();
        if(DoRequest()){
			try{
				res.PageNo=GetInt("PageNo");
				res.PageCount=GetInt("PageCount");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
				res.LotteryId=GetString("LotteryId");
				ArrayList<QueryOrderDataItem> Orders=new ArrayList<QueryOrderDataItem>();
				NodeList list=lastDataFields.getElementsByTagName("Item");
				int len=list.getLength();
				// An empty Item list replaces whatever ReturnCode the server sent with 111, and
				// Orders is still set to an empty array.
				if(len==0){
					res.ReturnCode=111;//111 查询无记录
				}
				for(int i=0;i<len;i++){
					// Each record needs at least nine ^-separated fields; a shorter one throws out
					// of the loop, leaving Orders null while the values read above stay set.
					String[] v=list.item(i).getFirstChild().getNodeValue().split("\\^");//0：期号 1：投注内容 2：投注倍率 3：投注金额 4：已中奖金额 7：玩法 8：彩种
					QueryOrderDataItem item=new QueryOrderDataItem();
					item.Issue=v[0];
					item.Content=v[1];
					item.Scale=v[2];
					item.Money=v[3];
					item.WinMoney=v[4];
					item.PlayType = v[7];
					item.lotteryId = v[8];
					Orders.add(item);
				}
				res.Orders=new QueryOrderDataItem[Orders.size()];
				Orders.toArray(res.Orders);
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
        return res;
    }
    //兑彩登录
    public LoginData DoDxcheck(String partnerCode,String userName){
    	// C010 partner login; unlike DoLogin it also stores the returned UserID in Global.UserID,
    	// which DoSetBet later sends as UserName.
    	NewRequest("C010");
    	AddData("PartnerCode",partnerCode);
    	AddData("UserName",userName);
    	LoginData res=new LoginData();
    	if(DoRequest()){
    		try{
    			res.UserID=GetString("UserID");
    			// A reply without UserID stores null in Global.UserID.
    			Global.UserID =res.UserID;
    			res.Balance=GetString("Balance");
    			res.Bonus=GetString("Bonus");
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
    		}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}
    	return res;
    }

    //兑彩注册
    public RegisterData dxDoRegister(String userName,String realName,String id,String mobile){
    	// C011 partner registration sends no password, and the partner code comes from Global.
    	NewRequest("C011");
    	AddData("PartnerCode",Global.partnercode);
    	AddData("UserName",userName);
    	AddData("RealName",realName);
    	AddData("ID",id);
    	AddData("Mobile",mobile);
    	RegisterData res=new RegisterData();
    	if(DoRequest()){
    		try{
    			res.UserID=GetString("UserID");
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
			}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}

    	return res;
    } 
    //提现
    public RegisterData tixian(String params){
    	// C301 appends params exactly as given after the OperateID, so the string must begin with
    	// & and be encoded already.
    	NewRequest("C301");
    	appendRawValue(params);
    	RegisterData res=new RegisterData();
    	if(DoRequest()){
    		try{
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = GetString("Descr");
			}catch (Exception e) {
    			e.printStackTrace();
    			}
    	}

    	return res;
    } 
    //取得倒计时
    public CountdownData DoCountdown(String userID,String LotteryID){
        // C402 countdown; EndSecond reads as 0 when it is missing or not numeric.
        NewRequest("C402");
        AddData("UserID",userID);
        AddData("LotteryID",LotteryID);
        CountdownData res=new CountdownData();
        if(DoRequest()){
			try{
				res.LotteryID = GetString("LotteryID");
				res.IssueName = GetString("IssueName");
				res.EndTime = GetString("EndTime");
				res.EndSecond = GetInt("EndSecond");
				res.LastIssue=GetString("LastIssue");
				res.LastEncashContent=GetString("LastEncashContent");
				res.NextIssue=GetString("NextIssue");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
        	}catch (Exception e) {
			e.printStackTrace();
        	}
        }
        return res;
    }
    
    //获取新闻列表
    public NewsListData DoNewsList(String type,int Limit,int Offset){
        // C501 news list; Type is encoded, while Limit and Offset are sent as decimal text.
        NewRequest("C501");
        AddData("Type",type);
        AddData("Limit",Limit);
        AddData("Offset",Offset);
        NewsListData res=new NewsListData();
        if(DoRequest()){
			try{
				// Each list is split on ^ separately, so the arrays line up only if the server
				// keeps them aligned; a missing list throws, leaving the later fields, including
				// ReturnCode 99, at their defaults.
				res.NewsContent=GetString("NewsContent").split("\\^");
				res.NewsDate=GetString("NewsDate").split("\\^");
				res.NewsId=GetString("NewsId").split("\\^");
				res.Total=GetInt("Total");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
        return res;
    }
    //获取新闻内容
    public NewsItemData DoNewsItem(String id){
        // C502 fetches one news item by id; only Descr is decoded, and the other strings are kept
        // as sent.
        NewRequest("C502");
        AddData("Id",id);
        NewsItemData res=new NewsItemData();
        if(DoRequest()){
			try{
    			res.NewsTitle=GetString("NewsTitle");
    			res.NewsContent=GetString("NewsContent");
    			res.NewsDate=GetString("NewsDate");
    			res.ReturnCode = GetInt("ReturnCode");
    			res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
        return res;
    }
    //获取最近x期投注的内容
    public QueryWinData DoQueryWin(String lotteryID,int issueNum){
        // C201 recent draws; IssueNum is passed as decimal text.
        NewRequest("C201");
        AddData("LotteryID",lotteryID);
        AddData("IssueNum",issueNum);
        QueryWinData res=new QueryWinData();
        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));

				if(res.ReturnCode==0){
					ArrayList<QueryWinDataItem> items=new ArrayList<QueryWinDataItem>();
					// LastLottery is a ^-separated list of type@issue@content entries, e.g.
					// A@01@123 gives Type A, Issue 01 and Content 123; an entry with fewer than
					// three parts throws and leaves LastLottery null.
					for(String s:GetString("LastLottery").split("\\^")){
						String[] t=s.split("@");
						QueryWinDataItem item=new QueryWinDataItem();
						item.Type=t[0];
						item.Issue=t[1];
						item.Content=t[2];
						items.add(item);
					}
					res.LastLottery=new QueryWinDataItem[items.size()];
					items.toArray(res.LastLottery);
				}
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
        return res;
    }
    //设置方案投注
    public BetData DoSetBet(String userName,String ball,int issueNum){
        // C103 plan bet; the userName argument is not sent, and UserName carries Global.UserID,
        // which DoDxcheck sets.
        NewRequest("C103");
        AddData("PartnerCode",Global.partnercode);
        AddData("UserName",Global.UserID);
        AddData("Ball",ball);
        AddData("IssueNum", issueNum);
        // BetData repeats ResultData's fields without extending it, so it starts with the same
        // defaults.
        BetData res=new BetData();
        if(DoRequest()){
			try{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = GetString("Descr");
				res.OrderId=GetString("OrderId");
				res.Sig=GetString("Sig");
				res.Point=GetString("Point");
				res.Free=GetString("Free");
				res.PartnerID=GetString("PartnerID");
				res.PartnerName=GetString("PartnerName");
				res.OrderNo=GetString("OrderNo");
				res.LotteryId=GetString("LotteryId");
				res.Money=GetString("Money");
        	}catch (Exception e) {
			e.printStackTrace();
        	}
        }
        return res;
    }
}
