package mirito.xclick.bpm.ui.list.util;

/**
 * 문자열 유틸 (isEmpty, replace 등은 commons-lang3 그대로 사용)
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
