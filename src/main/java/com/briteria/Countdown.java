/*
 * Shows a once-a-second countdown for one lottery issue in a title TextView. A Timer thread asks
 * the server for the issue and its remaining seconds whenever the counter is zero, and decrements
 * the counter otherwise. Each tick then posts a Runnable through a Handler, so the text is set on
 * the thread that built this object.
 */
package com.briteria;

import android.os.Handler;
import android.widget.TextView;

import com.briteria.Interface.CountdownData;
import com.briteria.Interface.Server;

import java.util.Timer;
import java.util.TimerTask;

public class Countdown
{
	private TextView m_titleView;
	private int m_countdown = 0;
	
	private String	m_lotteryId;
	private String	m_lotteryName;
	private String	m_issueName;
	
	private final Server m_server = new Server(Global.serverUrl);
	private final Timer m_timer = new Timer();
	private final Handler m_handler = new Handler();
	private final Runnable m_runnable = new Runnable()
	{
		public void run()
		{
			String title;
			
			// For example, 3725 seconds shows as 1 hour, 2 minutes, 5 seconds; a negative value is
			// only reached after a failed server reply.
			if (m_countdown >= 0) {
				// 网络服务正常
				title = String.format(
						"%s - 第%s期 - 剩余：%d时%d分%d秒", 
						m_lotteryName,
						m_issueName,
						m_countdown / 3600, 	// 小时
						(m_countdown % 3600) / 60, // 分钟
						(m_countdown % 3600) % 60);	// 秒
				
			} else {
				title = String.format(
						"%s - 无法获取期次信息", 
						m_lotteryName);				
			}

			m_titleView.setText(title);
		}
	};
	private TimerTask m_task = new TimerTask() {
		@Override
		public void run()
		{
			// Zero is both the starting state and the end of an issue, so the first tick and every
			// expired issue start a new server query.
			if (m_countdown == 0) {
				CountdownData res = m_server.DoCountdown("0", m_lotteryId);
				if (res.ReturnCode == 0) {
					m_issueName = res.IssueName;
					m_countdown = res.EndSecond;		
				} else {
					m_timer.cancel();
					m_countdown = -1;
				}
			} else {
				m_countdown--;
			}
			
			// 更新标题
			m_handler.post(m_runnable);
		}
	};

	public void Start(TextView titleView, String lotteryId, String lotteryName)
	{
		m_titleView = titleView;
		m_lotteryId = lotteryId;
		m_lotteryName = lotteryName;
		
		m_timer.schedule(m_task, 0, 1000);
	}

	public void Stop()
	{
		m_timer.cancel();
	}
}
