package com.velveria.pclinklibrary.constant;

public class PCLinkLibraryEnum {

	/**
	 * The user whose records a command reads; its value goes in the command's last data byte.
	 */
	public enum User {
		/**
		 * Sent as 0x00; a single-user meter accepts no other user in checkUserType.
		 */
		CurrentUser(0x00);

		private final int value;

		User(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Whether a meter keeps records for one user or for several.
	 */
	public enum MeterUsers {
		SingleUser
	}

	/**
	 * What a device-information read asks for; each type is its own command code.
	 */
	public enum CmdType {
		/**
		 * 0x24 is sent as the command byte and must also head the answer.
		 */
		ProjectCode(0x24);

		private final int cmd;

		CmdType(int cmd) {
			this.cmd = cmd;
		}

		public int getCmd() {
			return cmd;
		}
	}
}
