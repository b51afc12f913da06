package com.pridalio.architecture.mvi;

/**
 * MVI 패턴에서 State로 사용할 타입을 지정하기 위한 인터페이스
 *
 * <p>
 *     예제 State 정의
 * </p>
 *
 * <pre>{@code
 * public class ExampleState implements MviState {
 *
 *  public final boolean isLoading;
 *  public final int result;
 *
 *  public ExampleState(final boolean isLoading, final int result) {
 *   this.isLoading = isLoading;
 *   this.result = result;
 *  }
 *
 * }
 * }</pre>
 */
public interface MviState {
}
