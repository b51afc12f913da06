package com.pridalio.architecture.mvi;

/**
 * MVI 패턴에서 Intent로 사용할 타입을 지정하기 위한 인터페이스
 *
 * <p>
 *     예제 Intent 정의
 * </p>
 *
 * <pre>{@code
 * public abstract class ExampleIntent implements MviIntent {
 *
 *  private ExampleIntent() { }
 *
 *  public static class ButtonClicked extends ExampleIntent { }
 *
 * }
 * }</pre>
 */
public interface MviIntent {
}
