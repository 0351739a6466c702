package lt.selmera.util;

/**
 * Array addressed by arbitrary int positions, backed by a buffer that slides
 * over the used range [start, end].
 */
public class SlidingArray {
	protected int PADDING = 50;
	protected int base;
	protected int start, end;
	protected Object[] data;

	public SlidingArray() {
		reset();
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	private void reset() {
		base = Integer.MAX_VALUE;
		data = null;
		start = Integer.MAX_VALUE;
		end = Integer.MIN_VALUE;
	}

	public void clear() {
		reset();
	}

	public void put(int pos, Object what) {
		makeRoom(pos);
		data[pos - base] = what;
	}

	public Object get(int i) {
		if (i < start || i > end)
			return null;
		else
			return data[i - base];
	}

	public void removeRange(int from, int to) {
		int count = to - from + 1;
		if (from > end)
			return;

		/*
		 * shortcut in case the range reaches 'end' or beyond
		 */
		if (to >= end) {
			for (int i = Math.max(start, from); i <= end; i++)
				data[i - base] = null;
			end = from - 1;
			return;
		}

		/*
		 * static fix in case 'start' was passed
		 */
		if (from > start) {
			System.arraycopy(data, to + 1 - base, data, from - base, end - to);
			//make dereferences
			for (int i = end - count + 1; i <= end; i++)
				data[i - base] = null;
			end -= count;
			return;
		}
		
		/*
		 * dynamic fix: range begins at or before 'start', drop the head and
		 * shift all positions down
		 */
		for (int i = Math.max(start, from); i <= to; i++)
			data[i - base] = null;
		start = Math.max(start, to + 1);
		start -= count;
		end -= count;
		base -= count;
	}

	public void insertRange(int from, int to) {
		int size = to - from + 1;

		if (from > end)
			return;

		/*
		 * shortcut: insert at or before 'start' shifts the whole range
		 */
		if (from <= start) {
			start += size;
			end += size;
			base += size;
			return;
		}

		//otherwise we splitcopy in two parts
		if (end - base + 1 + size > data.length) {
			//grow the array if the range doesn't fit
			int padding = PADDING / 2;
			Object[] nd = new Object[end - start + 1 + size + PADDING];
			System.arraycopy(data, start - base, nd, padding, from - start);
			System.arraycopy(data, from - base, nd, to + 1 - start + padding, end - from + 1);
			data = nd;
			base = start - padding;
		} else {
			System.arraycopy(data, from - base, data, to + 1 - base, end - from + 1);
		}
		for (int i = from; i <= to; i++)
			data[i - base] = null;
		end += size;
	}

	/*
	 * private methods implementation
	 */

	private void makeRoom(int pos) {
		//clear, first allocation
		if (start > end) {
			data = new Object[PADDING + 1];
			base = pos - PADDING / 2;
			start = pos;
			end = pos;
			return;
		}

		//something before the buffer needed?
		if (pos < base) {
			int size = end - start + 1;
			int difsize = end - pos + 1;
			//padding
			int upad = PADDING / 2;
			int lpad = PADDING / 3;

			if (difsize + lpad < data.length) {
				/*
				 * new 'base' is lower now, but to prevent re-shifting in few
				 *  next operations, increase the lower border 
				 */
				int nbase = pos - upad / 2;
				System.arraycopy(data, start - base, data, start - nbase, size);
				for (int i = start - base; i < start - nbase; i++)
					data[i] = null;
				base = nbase;
				start = pos; //data[start] will contain something soon
				return;
			}

			Object[] nd = new Object[difsize + PADDING];
			System.arraycopy(data, start - base, nd, start - pos + upad, size);
			data = nd;
			base = pos - upad;
			start = pos;
			return;
		}

		//something 'after' needed?
		if (pos >= base + data.length) {
			/*
			 * we don't know exact 'end' here beforehand, so we assume the
			 * biggest possible which is 'pos'
			 */
			int size = end - start + 1;
			int difsize = pos - start + 1;
			//padding
			int upad = PADDING / 2;
			int lpad = PADDING / 3;

			if (difsize + lpad < data.length) {
				/*
				 * new 'base' is upper now, but to prevent re-shifting in few
				 * next operations, decrease the upper border 
				 */
				int nbase = pos - difsize - upad / 2;
				System.arraycopy(data, start - base, data, start - nbase, size);
				for (int i = end - nbase + 1; i <= end - base; i++)
					data[i] = null;
				base = nbase;
				end = pos; //data[end] will contain something soon
				return;
			}

			Object[] nd = new Object[difsize + PADDING];
			System.arraycopy(data, start - base, nd, upad, size);
			data = nd;
			base = start - upad;
			end = pos;
			return;
		}

		//position lies inside the buffer: just widen [start, end]
		start = Math.min(start, pos);
		end = Math.max(end, pos);
	}
}
