/*
 * Runnable that holds one action code plus the arguments that action needs, and on run() calls the
 * matching method on the given IRVideo. Each constructor fills only the fields its codes read:
 * code 0 reads the id, length and play flag, code 5 the URL string, and code 6 the VideoPlayInfo.
 * Fields no constructor set stay null or zero.
 */
package cn.com.welvinor.mvideotracker;

public class VVThread implements Runnable{
	private int videoAction;
	private IRVideo irVideo;
	private String videoID;
	private long videoLength;
	private Boolean isPlay;
	private String urlString;
	private VideoPlayInfo videoPlayInfo;
	
	public static byte[] lock = new byte[0];
	
	public VVThread(IRVideo irVideo, int videoAction)
	{
		this.videoAction = videoAction;
		this.irVideo = irVideo;
	}
	
	public VVThread(IRVideo irVideo, int videoAction, String videoID, long videoLength, Boolean isPlay) {		
		this(irVideo, videoAction);
		this.videoID = videoID;
		this.videoLength = videoLength;
		this.isPlay = isPlay;
	}

	public VVThread(IRVideo irVideo, int videoAction, String urlString) {
		this(irVideo, videoAction);
		this.urlString = urlString;
	}

	public VVThread(IRVideo irVideo, int videoAction, VideoPlayInfo videoPlayInfo) {
		this(irVideo, videoAction);
		this.videoPlayInfo = videoPlayInfo;
	}

	public void run() {
			// Codes outside 0 to 6 fall to default and do nothing.
			switch (videoAction) 
			{
			case 0:
				irVideo.newVideoPlayThread(videoID, videoLength, isPlay);
				break;
	    	case 1:
				irVideo.videoPlayThread();			
				break;
			case 2:
				irVideo.videoPauseThread();
				break;
	    	case 3:
				irVideo.videoEndThread();
				break;
			case 4:
				irVideo.sendHistoryInfo();
				break;
			case 5:
					irVideo.sendAVideoInfo(urlString);
				break;
			case 6:
				irVideo.sendBVideoInfo(videoPlayInfo);
				break;
	        default:break;
			}					
	}
}
