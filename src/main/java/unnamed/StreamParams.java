/*
 * Carries the parameters of one stream selection: single ids as strings and multi-valued ids as
 * string arrays. All of them are set at once by the constructor and can be changed later through
 * setters. Nothing is validated, so any field may be null or empty.
 */
package unnamed;

public class StreamParams {
	private String streamType;
	private String demux;
	private String vdecId;
	private String[] frameChanIds;
	private String adecId;
	private String[] trackIds;
	private String vpssId;
	private String[] soundIds;
	private String[] protIds;
	private String[] windowIds;
	private String[] trackAndSoundMap;
	private String hiPlayer;
	
	/**
	 * Arguments are positional and all are strings or string arrays, so swapping two, such as
	 * protID and windowID, compiles silently. Keep the order streamType, demux, vdecID,
	 * frameChanID, adecID, trackID, vpssID, soundID, protID, windowID, trackAndSoundMap, hiPlayer.
	 */
	public StreamParams(String streamType, String demux, String vdecID,
			String[] frameChanID, String adecID, String[] trackID,
			String vpssID, String[] soundID, String[] protID,String[] windowID,String[] trackAndSoundMap,String hiPlayer) {
		this.streamType = streamType;
		this.demux = demux;
		this.vdecId = vdecID;
		// Arrays are stored by reference, not copied: later changes to the caller's array show
		// through here, and the getters hand out the same array.
		this.frameChanIds = frameChanID;
		this.adecId = adecID;
		this.trackIds = trackID;
		this.vpssId = vpssID;
		this.soundIds = soundID;
		this.protIds = protID;
		this.windowIds = windowID;
		this.trackAndSoundMap = trackAndSoundMap;
		this.hiPlayer = hiPlayer;
	}
	public String getStreamType() {
		return streamType;
	}
	public void setStreamType(String streamType) {
		this.streamType = streamType;
	}
	public String getDemux() {
		return demux;
	}
	public void setDemux(String demux) {
		this.demux = demux;
	}
	public String getVdecId() {
		return vdecId;
	}
	public void setVdecId(String vdecID) {
		this.vdecId = vdecID;
	}
	public String getAdecId() {
		return adecId;
	}
	public void setAdecId(String adecID) {
		this.adecId = adecID;
	}
	public String[] getFrameChanIds() {
		return frameChanIds;
	}
	public void setFrameChanIds(String[] frameChanID) {
		this.frameChanIds = frameChanID;
	}
	public String[] getTrackIds() {
		return trackIds;
	}
	public void setTrackIds(String[] trackID) {
		this.trackIds = trackID;
	}
	public String getVpssId() {
		return vpssId;
	}
	public void setVpssId(String vpssID) {
		this.vpssId = vpssID;
	}
	public String[] getSoundIds() {
		return soundIds;
	}
	public void setSoundIds(String[] soundID) {
		this.soundIds = soundID;
	}
	public String[] getProtIds() {
		return protIds;
	}
	public void setProtIds(String[] protID) {
		this.protIds = protID;
	}
	public String[] getWindowIds() {
		return windowIds;
	}
	public void setWindowIds(String[] windowID) {
		this.windowIds = windowID;
	}
	/**
	 * Returns the stored String[] as passed in; the field holds no Map, only the caller's array.
	 */
	public String[] getTrackAndSoundMap() {
		return trackAndSoundMap;
	}
	public void setTrackAndSoundMap(String[] trackAndSoundMap) {
		this.trackAndSoundMap = trackAndSoundMap;
	}
	public String getHiPlayer() {
		return hiPlayer;
	}
	public void setHiPlayer(String hiPlayer) {
		this.hiPlayer = hiPlayer;
	}

	
}
