/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * The request an answer is printed for.
 */
public interface IRequest {
}
